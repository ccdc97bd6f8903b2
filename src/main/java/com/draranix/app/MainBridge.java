/*
 * Adds menu-screen calls to the JavaScript bridge. They forward interstitial requests to
 * MainActivity, start and stop OverlayService, read its static running flag, and read and write
 * the gallery selection through GalleryStore. JavaScript interface methods run off the UI thread,
 * so the calls that start activities or services post their work with runOnUiThread. Each gallery
 * call creates a new GalleryStore over the activity.
 */
package com.draranix.app;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.draranix.services.OverlayService;

import util.GalleryStore;

public class MainBridge extends BaseBridge{
    MainActivity mainActivity;
    public MainBridge(Context c, MainActivity activity){
        super(activity);
        this.mainActivity = activity;
    }

    private String pendingUrl;

    @JavascriptInterface
    public void interstitialLogic(String url) {
        // The url is kept in a field and read later by the posted runnable. If a second call
        // arrives before the first runnable runs, both runnables see the newer url.
        this.pendingUrl = url;
        this.mainActivity.runOnUiThread(new Runnable() {
            public void run() {
                mainActivity.onInterstitial(pendingUrl);
            }
        });
    }

    @JavascriptInterface
    public boolean isServiceRunning() {
        // Reads a static flag that OverlayService sets in onCreate and clears in onDestroy.
        // openService starts the service asynchronously, so the flag can still be false right
        // after that call.
        return OverlayService.isRunning;
    }


    @JavascriptInterface
    public void openService() {
        mainActivity.runOnUiThread(new Runnable() {
            public void run() {
                Intent i = new Intent(mainActivity, OverlayService.class);
                mainActivity.startService(i);
            }
        });
    }

    @JavascriptInterface
    public void stopService() {
        mainActivity.runOnUiThread(new Runnable() {
            public void run() {
                // Checking the flag first skips stopService when the overlay is not running.
                if (OverlayService.isRunning) {
                    Intent i = new Intent(mainActivity, OverlayService.class);
                    mainActivity.stopService(i);
                }
            }
        });
    }

    @JavascriptInterface
    public String galleryGetSelectedItem() {
        GalleryStore gs = new GalleryStore(this.mainActivity);
        return gs.getSelectedItem();
    }

    @JavascriptInterface
    public void gallerySaveSelectedItem(String value) {
        GalleryStore gs = new GalleryStore(this.mainActivity);
        gs.setSelectedItem(value);
    }

    @JavascriptInterface
    public int galleryGetUnlockedItems() {
        GalleryStore gs = new GalleryStore(this.mainActivity);
        return gs.getUnlockedCount();
    }


}
