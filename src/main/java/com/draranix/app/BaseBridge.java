/*
 * Exposes activity-backed helpers to page JavaScript through @JavascriptInterface methods: the
 * package name, string lookup via PackageGuard, the default locale's language and network
 * availability. MainBridge extends it with calls for the menu screen.
 */
package com.draranix.app;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import util.NetworkUtil;
import util.PackageGuard;

import java.util.Locale;

public class BaseBridge{
    public Activity activity;
    public BaseBridge(Activity activity){
        this.activity =activity;
    }

    @JavascriptInterface
    public String getPackageName(){
        return  this.activity.getPackageName();
    }

    @JavascriptInterface
    public String strings(String attr) {
        return PackageGuard.getStringOrName(this.activity, attr);
    }

    //return device language
    @JavascriptInterface
    public String getDeviceLanguage(){
        // Returns only the language part of the JVM default locale, for example "en", without the
        // region.
        return Locale.getDefault().getLanguage();
    }

    @JavascriptInterface
    public boolean isNetworkAvailable() {
        return NetworkUtil.isNetworkAvailable(this.activity);
    }


}
