/*
 * Receives the scheduled alarm's broadcast and starts OverlayService with a new explicit intent,
 * so nothing from the incoming intent is passed on.
 */
package com.draranix.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Target of ScheduleService's alarm: shows the overlay when the scheduled time comes.
 */
public class ScheduleReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(new Intent(context, OverlayService.class));
    }
}
