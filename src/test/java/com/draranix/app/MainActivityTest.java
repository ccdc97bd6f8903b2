/*
 * Launches MainActivity under Robolectric and checks the menu page, its bridge, the banner and the
 * room kept under the page, the rating prompt, gallery storage, the overlay window and link
 * routing. Files the app writes stay in the same Application storage across launch() calls in one
 * test, which is how the launch count builds up. Network state and store lookups are faked through
 * shadows before launching, because the activity reads them during setup.
 */
package com.draranix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brokenscreenprank.R;
import com.draranix.services.OverlayService;
import com.facebook.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import storage.FileStore;
import util.NumberParser;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private MainActivity launch() {
        // setup() runs create, start, postCreate, resume and visible, so each call gives a new,
        // fully shown activity that counts as one launch.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private void goOffline() {
        // A null active network makes getActiveNetworkInfo return null, which the app's
        // connectivity check reads as offline.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    private int bottomMargin(MainActivity activity) {
        // The tests read the web view's bottom margin to see how much room the activity left under
        // the page.
        return ((ViewGroup.MarginLayoutParams) activity.webView.getLayoutParams()).bottomMargin;
    }

    private int dp(int dp) {
        // The cast truncates, so at density 1.5 dp(275) gives 412 rather than 413; the equality
        // checks hold only if the activity converts the same way.
        return (int) (dp * app.getResources().getDisplayMetrics().density);
    }

    @Test
    public void startShowsMenuWithBridgeAndBanner() {
        MainActivity activity = launch();
        ShadowWebView webView = shadowOf(activity.webView);
        assertEquals("file:///android_asset/menu.html", webView.getLastLoadedUrl());
        assertTrue(webView.getJavascriptInterface("android") instanceof MainBridge);
        assertFalse(activity.isFinishing());
        ViewGroup adContainer = activity.findViewById(R.id.adContainer);
        assertTrue(adContainer.getChildAt(0) instanceof AdView);
        assertEquals(dp(275), bottomMargin(activity));
    }

    @Test
    @Config(qualifiers = "land")
    public void offlineStartLoadsMenuWithoutBannerOrCount() {
        goOffline();
        MainActivity activity = launch();
        assertEquals("file:///android_asset/menu.html", shadowOf(activity.webView).getLastLoadedUrl());
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.adContainer)).getChildCount());
        // Offline in landscape the margin is 110 dp; this test changes network and orientation
        // together, so it does not show which of the two causes the smaller value.
        assertEquals(dp(110), bottomMargin(activity));
        // An offline launch leaves the launch count file unwritten, so it does not bring the
        // rating prompt closer.
        assertNull(new FileStore(app, "app_launch_count.txt").readFile());
    }

    @Test
    public void onlySecondOnlineLaunchAsksForRatingAndOpensStore() {
        launch();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        launch();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("2", new FileStore(app, "app_launch_count.txt").readFile());
        assertEquals(app.getString(R.string.rate_us_5_star), shadowOf(dialog).getTitle().toString());
        assertEquals(app.getString(R.string.we_are_working) + "\n" + app.getString(R.string.your_5),
                shadowOf(dialog).getMessage().toString());
        assertEquals(R.mipmap.ic_launcher, shadowOf(dialog).getIconId());

        MainActivity third = launch();
        // A third launch opens no new dialog, so the latest one is still the second launch's and
        // the prompt is not shown again at count 3.
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // AlertDialog button clicks reach their listener through a posted handler message, so the
        // main looper must run before the market intent is recorded.
        shadowOf(third.getMainLooper()).idle();
        Intent market = shadowOf(app).getNextStartedActivity();
        assertEquals("market://details?id=" + third.getPackageName(), market.getDataString());
    }

    @Test
    public void rateButtonOpensWebListingWhenNoStoreApp() {
        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://play.google.com/store/apps/details?id=" + app.getPackageName()));
        // Only the web listing resolves to an activity; with checkActivities on, starting the
        // unresolvable market intent throws, and the app then starts the http listing.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
        shadowOf(app).checkActivities(true);
        launch();
        launch();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(app.getMainLooper()).idle();
        // Only the data URI is compared, so any flags or component the app sets do not matter.
        assertEquals(web.getData(), shadowOf(app).getNextStartedActivity().getData());
    }

    @Test
    public void pageHelpersGiveStringsOrTheNameAsWords() {
        MainBridge bridge = (MainBridge) shadowOf(launch().webView).getJavascriptInterface("android");
        assertEquals(app.getString(R.string.no_thanks), bridge.strings("no_thanks"));
        // A name with no string resource comes back with its underscores turned into spaces.
        assertEquals("show overlay now", bridge.strings("show_overlay_now"));
        assertEquals("com.brokenscreenprank", bridge.getPackageName());
        // Robolectric's default network is connected, so this is true without any setup.
        assertTrue(bridge.isNetworkAvailable());
    }

    @Test
    public void galleryDefaultsSavesAndReadsBack() {
        MainBridge bridge = (MainBridge) shadowOf(launch().webView).getJavascriptInterface("android");
        assertEquals("0", bridge.galleryGetSelectedItem());
        // With no file yet, the unlocked count defaults to 1 and reading it writes "1" to storage.
        assertEquals(1, bridge.galleryGetUnlockedItems());
        assertEquals("1", new FileStore(app, "gallery_unlocked_items.txt").readFile());
        bridge.gallerySaveSelectedItem("2");
        assertEquals("2", bridge.galleryGetSelectedItem());
        new FileStore(app, "gallery_unlocked_items.txt").writeFile("two");
        // Non-numeric content reads as 0 rather than throwing.
        assertEquals(0, bridge.galleryGetUnlockedItems());
    }

    @Test
    public void numberParserGivesZeroForNonNumbers() {
        assertEquals(12, NumberParser.parseOrZero("12"));
        assertEquals(0, NumberParser.parseOrZero(null));
    }

    @Test
    public void overlayNowShowsSavedItemAndStopRemovesIt() {
        MainActivity activity = launch();
        MainBridge bridge = (MainBridge) shadowOf(activity.webView).getJavascriptInterface("android");
        bridge.gallerySaveSelectedItem("1");
        bridge.openService();
        // Robolectric only records startService, so the test builds the service from the recorded
        // intent to run its onCreate.
        Intent started = shadowOf(activity).getNextStartedService();
        assertEquals(OverlayService.class.getName(), started.getComponent().getClassName());

        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(WindowManager.class));
        // The activity's own windows are counted first, so the overlay is the view added after
        // them, at that index.
        int activityWindows = windows.getViews().size();
        ServiceController<OverlayService> service = Robolectric.buildService(OverlayService.class, started).create();
        assertEquals(activityWindows + 1, windows.getViews().size());
        View overlay = windows.getViews().get(activityWindows);
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) overlay.getLayoutParams();
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, params.width);
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, params.height);
        // FLAG_NOT_TOUCHABLE lets touches pass through the overlay to whatever lies beneath.
        assertTrue((params.flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0);
        // item-1.png is a green square reaching the corner that item-0's circle leaves empty.
        assertEquals(Color.rgb(0x43, 0xa0, 0x47), ((BitmapDrawable) overlay.getBackground()).getBitmap().getPixel(8, 8));
        assertTrue(bridge.isServiceRunning());

        bridge.stopService();
        // stopService is only recorded, so destroy is called by hand to make the service take its
        // window down.
        assertEquals(started.getComponent(), shadowOf(activity).getNextStoppedService().getComponent());
        service.destroy();
        assertEquals(activityWindows, windows.getViews().size());
        assertFalse(bridge.isServiceRunning());

        // An item with no image adds no window, and the service still stops cleanly.
        bridge.gallerySaveSelectedItem("9");
        // The same started intent is reused; the item comes from the saved selection at creation,
        // not from the intent.
        Robolectric.buildService(OverlayService.class, started).create().destroy();
        assertEquals(activityWindows, windows.getViews().size());
    }

    @Test
    public void scheduleButtonOpensScheduleScreen() {
        MainActivity activity = launch();
        ((MainBridge) shadowOf(activity.webView).getJavascriptInterface("android")).interstitialLogic("schedule.html");
        // Idling runs any work the bridge queued on the main looper before the started intent is
        // read.
        shadowOf(activity.getMainLooper()).idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The recorded intent is passed to a new ScheduleActivity, since Robolectric does not
        // launch it itself.
        ScheduleActivity schedule = Robolectric.buildActivity(ScheduleActivity.class, intent).setup().get();
        ShadowWebView webView = shadowOf((WebView) schedule.findViewById(R.id.webView));
        assertEquals("file:///android_asset/schedule.html", webView.getLastLoadedUrl());
        assertTrue(webView.getJavascriptInterface("ScheduleInterface") instanceof ScheduleBridge);
        assertEquals(1, ((ViewGroup) schedule.findViewById(R.id.adContainer)).getChildCount());
        assertFalse(schedule.isFinishing());
    }

    @Test
    public void linksLeaveTheWebViewButAssetsStay() {
        MainActivity activity = launch();
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();
        for (String url : new String[] {"https://example.org/", "market://details?id=x"}) {
            // Web and market links return true, so the web view does not load them; each becomes
            // an ACTION_VIEW intent instead.
            assertTrue(client.shouldOverrideUrlLoading(activity.webView, url));
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(url, intent.getDataString());
        }
        // Asset pages return false, so the web view loads them itself and no activity starts.
        assertFalse(client.shouldOverrideUrlLoading(activity.webView, "file:///android_asset/schedule.html"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
