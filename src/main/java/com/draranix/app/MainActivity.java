/*
 * Hosts the menu page in a WebView and binds it to MainBridge under the JavaScript name "android".
 * onCreate sets the layout, builds the WebView, runs the package checks, and stops there when
 * there is no network. Otherwise it records the launch, may show the rating dialog, and loads a
 * banner ad, which onDestroy destroys. A page call to interstitialLogic ends in onInterstitial,
 * which opens ScheduleActivity.
 */
package com.draranix.app;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebView;

import com.brokenscreenprank.R;
import com.facebook.ads.AdView;

import ads.AdHelper;
import app.AnalyticsActivity;
import rate.RateDialog;
import util.LaunchCounter;
import util.NetworkUtil;
import util.PackageGuard;
import web.WebViewFactory;

public class MainActivity extends AnalyticsActivity {

    private Context context=this;

    protected String startUrl = "file:///android_asset/menu.html";

    private void verifyPackageName() {
        String packageName = this.context.getPackageName();
        // When the real package name differs from what PackageGuard returns for it, the activity
        // backs out through onBackPressed.
        if (!packageName.equals(PackageGuard.getExpectedPackage(this.context, packageName))) {
            this.onBackPressed();
        }
    }

    private void initServices() {
        new LaunchCounter(this).recordLaunch();
        new RateDialog(this).maybeShowRateDialog(2);
    }

    private void setupWebView() {
        MainBridge mb = new MainBridge(this, this);
        this.webView = WebViewFactory.createWebView(this, R.id.webView, Color.TRANSPARENT);
        this.webView.addJavascriptInterface(mb, "android");
        this.webView.loadUrl(this.startUrl);
        this.webView.getSettings().setDomStorageEnabled(true);
        // Leaves 275 dp below the WebView in portrait and 110 dp in landscape, converted to pixels
        // by AdHelper.
        AdHelper.applyBottomMargin(this.webView, this, 275, 110);
    }

    private void launchScheduleActivity() {
        this.runOnUiThread(new Runnable(){
            public void run() {
                Intent i = new Intent(MainActivity.this, ScheduleActivity.class);
                MainActivity.this.startActivity(i);
            }
        });
    }

    protected WebView webView;

    private AdView adView;

    /**
     * The url argument is ignored, so every call opens ScheduleActivity.
     */
    public void onInterstitial(String url) {
        this.launchScheduleActivity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_webview_facebook_cpjav);
        this.setupWebView();
        PackageGuard.enforcePackageName(this);
        this.verifyPackageName();
        // Without a network, the launch counter, rating dialog and ad are all skipped, so adView
        // stays null, which onDestroy checks.
        if (!NetworkUtil.isNetworkAvailable(this)) return;
        this.initServices();
        AdHelper.initialize(this);
        this.adView = AdHelper.createBannerAd(this, this, "YOUR_PLACEMENT_ID", R.id.adContainer);
    }

@Override
    protected void onDestroy(){
        if (this.adView != null) {
            this.adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onResume(){
        super.onResume();
    }

}
