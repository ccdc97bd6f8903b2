/*
 * Serves the schedule page's JavaScript with string and locale lookups, reading and writing the
 * page data in json.txt through FileStore, and starting, stopping or delaying the overlay. The
 * core path is schedulingBackgroundTask. With overlay permission, it stops any pending
 * ScheduleService, then either starts OverlayService at once or starts ScheduleService with a
 * delay, resets the schedule and closes the activity. Without permission, it shows a toast and
 * opens the settings screen. openService, stopService, moveActivityToBackground and backPressed
 * post their work to the UI thread; the other methods run on the calling thread.
 */
package com.draranix.app;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.brokenscreenprank.R;
import com.draranix.services.OverlayService;
import com.draranix.services.ScheduleService;

import config.TimeUnits;
import storage.FileStore;
import util.PackageGuard;
import util.ScheduleReset;
import util.ToastUtils;

import java.util.Locale;

public class ScheduleBridge{
    private ScheduleActivity scheduleActivity;

    public ScheduleBridge(ScheduleActivity activity){
        this.scheduleActivity = activity;
    }

    @JavascriptInterface
    public String getPackageName(){
        return  this.scheduleActivity.getPackageName();
    }

    @JavascriptInterface
    public String getTextFromStrings(String attr) {
        return PackageGuard.getStringOrName(this.scheduleActivity, attr);
    }


    //return device language
    @JavascriptInterface
    public String getDeviceLanguage(){
        return Locale.getDefault().getLanguage();
    }

    //get data from file
    @JavascriptInterface
    public String getDataFromFile(){
        // Both file methods use the same name, so what saveDataInFile writes is what
        // getDataFromFile returns.
        String filename = "json.txt";

        FileStore fs = new FileStore(this.scheduleActivity, filename);
        String fileContents = fs.readFile();
        return fileContents;
    }

    //save data to file
    @JavascriptInterface
    public void saveDataInFile(String data){
        String filename = "json.txt";
        FileStore fs = new FileStore(this.scheduleActivity, filename);
        fs.writeFile(data);
    }

    //start scheduling
    @JavascriptInterface
    public void startMainActivity(int seconds){
        // Passes the delay to schedulingBackgroundTask unchanged; no activity is started here.
        schedulingBackgroundTask(seconds);
    }

    //all background scheduling is defined here
    @JavascriptInterface
    public void schedulingBackgroundTask(int seconds){

        Activity a = this.scheduleActivity;
        if (scheduleActivity.hasOverlayPermission()) {
            // Stopping ScheduleService first makes its onDestroy cancel any earlier alarm, so only
            // the newest schedule fires.
            shutdownSchedule();

            // Zero means show now, so the overlay starts without an alarm. Any other value goes to
            // ScheduleService, which sets an alarm that many seconds ahead; for example, 30 sets
            // it 30000 ms from now.
            if (seconds == 0) {
                this.openService();
            } else {
                Intent i = new Intent(a, ScheduleService.class);
                i.putExtra(TimeUnits.secondsUnit, seconds);
                a.startService(i);
            }

            ScheduleReset.resetSchedule(this.scheduleActivity);
            // The activity closes once scheduling has been handed to a service.
            a.finish();
        } else {
            Toast.makeText(a, R.string.drawing_over_permit, Toast.LENGTH_LONG).show();
            // Scheduling does not continue in this call; the settings screen is only opened.
            scheduleActivity.requestOverlayPermission();
        }
    }

    //this method shutdown scheduling
    @JavascriptInterface
    public void shutdownSchedule() {
        Activity a = this.scheduleActivity;
        Intent i = new Intent(a, ScheduleService.class);
        // Calling stopService on a service that is not running has no effect.
        a.stopService(i);
    }

    @JavascriptInterface
    public boolean isServiceRunning() {
        return OverlayService.isRunning;
    }

    @JavascriptInterface
    public void openService() {
        scheduleActivity.runOnUiThread(new Runnable(){
            public void run() {
                Intent i = new Intent(scheduleActivity, OverlayService.class);
                scheduleActivity.startService(i);
            }
        });
    }


    @JavascriptInterface
    public void moveActivityToBackground() {
        scheduleActivity.runOnUiThread(new Runnable(){
            public void run() {
                scheduleActivity.finish();
            }
        });
    }

    @JavascriptInterface
    public void stopService() {
        scheduleActivity.runOnUiThread(new Runnable(){
            public void run() {
                Intent i = new Intent(scheduleActivity, OverlayService.class);
                scheduleActivity.stopService(i);
            }
        });
    }



    @JavascriptInterface
    public void showToast(String text) {
        ToastUtils.showToast(scheduleActivity, text);
    }

    @JavascriptInterface
    public void backPressed() {
        scheduleActivity.runOnUiThread(new Runnable(){
            public void run() {
                scheduleActivity.onBackPressed();
            }
        });
    }
}
