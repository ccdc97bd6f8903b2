/*
 * Draws a full-screen overlay window that cannot be touched or focused, using an asset image
 * chosen by the saved selected item, and removes it when the service is destroyed. onCreate sets
 * the static isRunning flag, which both bridges read, and adds the overlay. getSavedItem reads the
 * item id from the selected-item file and defaults to "0", and loadBackgroundDrawable opens
 * Images/item-<id>.png. Touches and focus pass through the window, so the apps beneath stay usable
 * while the image is shown.
 */
package com.draranix.services;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.IBinder;
import android.view.WindowManager;
import android.widget.LinearLayout;

import config.FileNames;
import storage.FileStore;
import util.SystemUi;

import java.io.IOException;
import java.io.InputStream;

public class OverlayService extends Service {
    /**
     * The flag is static, so the bridges in the same process share it, and only onDestroy resets
     * it.
     */
    public static boolean isRunning = false;

    LinearLayout overlayView = null;

    @SuppressLint("NewApi")
    private void applyBackground(LinearLayout v) throws IOException {
        // Before API 16 only setBackgroundDrawable exists; SuppressLint silences the warning for
        // the newer call.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            v.setBackgroundDrawable(loadBackgroundDrawable());
        } else {
            v.setBackground(loadBackgroundDrawable());
        }
    }

    private Drawable loadBackgroundDrawable() throws IOException {
        String itemId = getSavedItem();
        // Parsing to int normalises the stored text: "07" becomes 7 and opens Images/item-7.png.
        int id = Integer.parseInt(itemId);
        InputStream bitmapData = getAssets().open("Images/item-" + id + ".png");
        Drawable drawable = Drawable.createFromStream(bitmapData, null);
        bitmapData.close();
        return drawable;
    }

    private void addOverlay() throws IOException {
        this.overlayView = new LinearLayout(this);
        this.applyBackground(this.overlayView);
        SystemUi.hideSystemUi(this.overlayView);

        int layoutType;
        // API 26 and later require TYPE_APPLICATION_OVERLAY for app overlays, and older versions
        // use TYPE_SYSTEM_OVERLAY.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutType = WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY;
        }
        // MATCH_PARENT in both directions covers the screen. FLAG_NOT_TOUCHABLE and
        // FLAG_NOT_FOCUSABLE pass input to the windows beneath, and TRANSLUCENT lets transparent
        // pixels in the image show what lies underneath.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                layoutType,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);

        WindowManager wm = ((WindowManager) this.getSystemService(Service.WINDOW_SERVICE));
        wm.addView(overlayView, params);
    }

  public String getSavedItem() {
       String filename = FileNames.selectedItemFileName;
       FileStore fs = new FileStore(this, filename);
       String fileContents = fs.readFile();
       // A missing saved file reads as null, which falls back to item 0.
       if (fileContents == null) {
           fileContents = "0";
       }
       return fileContents;
    }

    @Override
    public IBinder onBind(Intent arg0) {
        // The service is only ever started, never bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.isRunning = true;
        // An IOException, such as a missing image asset, is printed and leaves isRunning true with
        // no window shown.
        try {
            this.addOverlay();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        this.isRunning = false;
        // overlayView has a parent only once the window manager added it; addOverlay can throw
        // after creating the view and before adding it.
        if (this.overlayView != null && this.overlayView.getParent() != null) {
            WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
            wm.removeView(this.overlayView);
        }
        super.onDestroy();
    }
}
