/*
 * Tests the schedule screen through its ScheduleInterface bridge: saving and reading page data,
 * arming a ScheduleService alarm that later fires ScheduleReceiver, showing the overlay at once
 * for zero seconds, asking for the draw-over permission when it is missing, and the toast and
 * close helpers. Started services are only recorded, so the tests build and run them by hand.
 */
package com.draranix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.Gravity;
import android.webkit.WebView;

import com.brokenscreenprank.R;
import com.draranix.services.OverlayService;
import com.draranix.services.ScheduleReceiver;
import com.draranix.services.ScheduleService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import storage.FileStore;

@RunWith(RobolectricTestRunner.class)
public class ScheduleActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new instance for every test, so each test gets a freshly set-up activity and
     * its own bridge.
     */
    private final ScheduleActivity activity = Robolectric.buildActivity(ScheduleActivity.class).setup().get();
    private final ScheduleBridge bridge = (ScheduleBridge) shadowOf((WebView) activity.findViewById(R.id.webView))
            .getJavascriptInterface("ScheduleInterface");

    private ShadowAlarmManager alarms() {
        return shadowOf(app.getSystemService(AlarmManager.class));
    }

    /**
     * Grants the overlay permission, schedules through the bridge, then runs ScheduleService's
     * onCreate and onStartCommand with flags 0 and start id 1, because merely recording
     * startService arms no alarm.
     */
    private ServiceController<ScheduleService> scheduleFor(int seconds) {
        ShadowSettings.setCanDrawOverlays(true);
        bridge.schedulingBackgroundTask(seconds);
        Intent started = shadowOf(activity).getNextStartedService();
        assertEquals(ScheduleService.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildService(ScheduleService.class, started).create().startCommand(0, 1);
    }

    @Test
    public void scheduleDataComesBackAfterSave() {
        assertNull(bridge.getDataFromFile());
        bridge.saveDataInFile("{\"seconds\":\"30\"}");
        assertEquals("{\"seconds\":\"30\"}", bridge.getDataFromFile());
        new FileStore(app, "json.txt").writeFile("{\n}");
        // Stored JSON comes back with its line breaks dropped, so "{" followed by a newline and
        // "}" reads as "{}".
        assertEquals("{}", bridge.getDataFromFile());
    }

    @Test
    public void schedulingArmsAlarmResetsDataAndCloses() {
        bridge.saveDataInFile("{\"seconds\":\"30\"}");
        long before = SystemClock.elapsedRealtime();
        scheduleFor(30);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.type);
        // Robolectric's clock stands still, so the trigger is exactly the elapsed time at
        // scheduling plus 30 × 1000 ms, that is 30000 ms later.
        assertEquals(before + 30000, alarm.triggerAtTime);
        assertEquals(ScheduleReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        assertEquals(1, alarms().getScheduledAlarms().size());
        // Scheduling also wipes the saved page data and closes the screen.
        assertNull(bridge.getDataFromFile());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void zeroSecondsShowsOverlayAtOnce() {
        ShadowSettings.setCanDrawOverlays(true);
        // Zero seconds skips the alarm and starts OverlayService directly.
        bridge.schedulingBackgroundTask(0);
        assertEquals(OverlayService.class.getName(),
                shadowOf(activity).getNextStartedService().getComponent().getClassName());
        assertTrue(alarms().getScheduledAlarms().isEmpty());
    }

    @Test
    public void withoutPermissionAsksForIt() {
        ShadowSettings.setCanDrawOverlays(false);
        // Without the permission the screen shows a toast, opens the system overlay-permission
        // page for this package with request code 5469, starts no service and stays open.
        bridge.startMainActivity(30);
        assertEquals(app.getString(R.string.drawing_over_permit), ShadowToast.getTextOfLatestToast());
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, request.intent.getAction());
        assertEquals("package:com.brokenscreenprank", request.intent.getDataString());
        assertEquals(5469, request.requestCode);
        assertNull(shadowOf(activity).getNextStartedService());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void alarmShowsOverlayAndShutdownCancelsIt() {
        ServiceController<ScheduleService> service = scheduleFor(60);
        ScheduleReceiver receiver = new ScheduleReceiver();
        // The alarm's PendingIntent is delivered by hand, since Robolectric does not fire alarms.
        receiver.onReceive(app, shadowOf(alarms().peekNextScheduledAlarm().operation).getSavedIntent());
        assertEquals(OverlayService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());

        bridge.shutdownSchedule();
        assertEquals(ScheduleService.class.getName(),
                shadowOf(activity).getNextStoppedService().getComponent().getClassName());
        // Stopping is only recorded; destroying the service is what cancels its alarm.
        service.destroy();
        assertNull(alarms().peekNextScheduledAlarm());
    }

    @Test
    public void toastShowsAtTopAndMoveToBackgroundCloses() {
        bridge.showToast("enter seconds");
        assertEquals("enter seconds", ShadowToast.getTextOfLatestToast());
        assertEquals(Gravity.TOP, ShadowToast.getLatestToast().getGravity());
        bridge.moveActivityToBackground();
        // Moving to the background finishes the activity rather than leaving it in the back stack.
        assertTrue(activity.isFinishing());
    }
}
