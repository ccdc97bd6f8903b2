/*
 * Shows the schedule page in a WebView bound to ScheduleBridge as "ScheduleInterface", and holds
 * the overlay-permission checks that the bridge uses before starting the overlay. On API 23 and
 * later, hasOverlayPermission asks Settings.canDrawOverlays, and requestOverlayPermission opens
 * the system settings screen for this package with overlayRequestCode. Below API 23 the permission
 * counts as granted. onCreate loads a banner only when a network is available, then checks the
 * package name, and onDestroy releases the banner if one was made.
 */
package com.draranix.app;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.webkit.WebView;

import com.brokenscreenprank.R;
import com.facebook.ads.AdView;

import ads.AdHelper;
import app.AnalyticsActivity;
import util.NetworkUtil;
import util.PackageGuard;
import web.WebViewFactory;

public class ScheduleActivity extends AnalyticsActivity {

    private WebView webView;
    private ScheduleBridge bridge;
    private AdView adView;
    private Context context = this;

    /**
     * onActivityResult compares against this request code to recognise the return from the overlay
     * settings screen.
     */
    public static int overlayRequestCode = 5469;

    /* This method will verify the package name and if not valid, leave the screen */
    private void verifyPackageName() {
        String packageName = this.context.getPackageName();
        if (!packageName.equals(PackageGuard.getExpectedPackage(this.context, packageName))) {
            this.onBackPressed();
        }
    }

    private void setupWebView(){
        this.bridge = new ScheduleBridge(this);
        this.webView = WebViewFactory.createWebView(this, R.id.webView, Color.TRANSPARENT);
        this.webView.addJavascriptInterface(this.bridge, "ScheduleInterface");
        this.webView.loadUrl("file:///android_asset/schedule.html");
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void requestOverlayPermission() {
        // Below Marshmallow there is no runtime overlay grant, so there is nothing to request.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        // When the permission is already granted, no settings screen is opened.
        if (!Settings.canDrawOverlays(this)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, this.overlayRequestCode);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    public boolean hasOverlayPermission () {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return Settings.canDrawOverlays(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == this.overlayRequestCode) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                return;
            }
            if (Settings.canDrawOverlays(this)) {
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_webview_facebook_cpjav);
        this.setupWebView();
        if (NetworkUtil.isNetworkAvailable(this)) {
            AdHelper.initialize(this);
            this.adView = AdHelper.createBannerAd(this, this, "YOUR_PLACEMENT_ID", R.id.adContainer);
        }
        // The package check runs after the ad is requested, whereas MainActivity checks before its
        // services and ads.
        this.verifyPackageName();
    }

    @Override
    protected void onDestroy(){
        if (this.adView != null) {
            this.adView.destroy();
        }
        super.onDestroy();
    }

}
