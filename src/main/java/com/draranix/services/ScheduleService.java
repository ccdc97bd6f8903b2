/*
 * Holds a one-shot alarm that broadcasts to ScheduleReceiver after the number of seconds passed in
 * the start intent, and cancels that alarm when the service is destroyed. ScheduleBridge stops
 * this service before each new schedule, so the previous alarm is cancelled first.
 */
package com.draranix.services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.SystemClock;

import config.TimeUnits;

public class ScheduleService extends Service {
    private Service service=this;
    private PendingIntent alarmIntent;
    private AlarmManager alarmManager = null;

    private void cancelAlarm() {
        if (this.alarmManager != null) {
            this.alarmManager.cancel(this.alarmIntent);
        }
    }

    private void scheduleAlarm(int seconds) {
        Intent intent = new Intent(service, ScheduleReceiver.class);
        // The same intent with request code 0 returns a matching PendingIntent each time, so
        // setting a new alarm replaces an earlier one.
        this.alarmIntent = PendingIntent.getBroadcast(this.service, 0, intent, 0);

        this.alarmManager = (AlarmManager) this.service.getSystemService(Context.ALARM_SERVICE);

        // Converts the delay from seconds to milliseconds: 30 seconds gives 30000 ms, added to the
        // current elapsed time.
        long timeout = seconds * 1000;
        long time = SystemClock.elapsedRealtime() + timeout;
        // ELAPSED_REALTIME_WAKEUP counts time since boot, including sleep, and wakes the device
        // when the alarm is due.
        this.alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, time, this.alarmIntent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Bundle bundle = intent.getExtras();
        scheduleAlarm(bundle.getInt(TimeUnits.secondsUnit));
        // Not sticky, so a killed process does not recreate the service with a null intent.
        return Service.START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // If no start command ever arrived, alarmManager is still null and cancelAlarm does
        // nothing.
        cancelAlarm();
    }
}
