/*
 * Schedules an inexact repeating wakeup alarm that broadcasts back to this receiver. On each
 * broadcast, the receiver starts DOTForegroundService with the sync action. The alarm and the
 * receiver are linked by the same explicit intent and request code, so rescheduling updates the
 * existing PendingIntent instead of adding a second one.
 */
package com.vellaria.transflonowplus.receivers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;

import com.vellaria.transflonowplus.services.foreground.dot.DOTForegroundService;
import com.vellaria.transflonowplus.util.BehaviorHelper;

/**
 * Syncs the DOT data on a repeating timer: each alarm starts the DOT foreground service's sync.
 * The interval is the HOS monitor callback interval behaviour.
 */
public class DOTSyncReceiver extends BroadcastReceiver {
    private static final int REQUEST_CODE = 22341;
    private static final String ACTION_DOT_SYNC = "actionDOTSync";

    /**
     * (Re)schedules the timer; the same request code makes this replace an earlier schedule.
     */
    public static void scheduleDOTSyncTimer(Context context) {
        // Converts seconds to milliseconds. For example, 300 seconds gives a first alarm 300000 ms
        // from now and the same repeat interval.
        long intervalMillis = BehaviorHelper.getHosMonitorCallbackIntervalInSeconds() * 1000;
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, REQUEST_CODE,
                new Intent(context, DOTSyncReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The elapsed-realtime base keeps the schedule independent of wall-clock changes. WAKEUP
        // lets the alarm fire while the device sleeps, and the inexact mode lets the system batch
        // it.
        alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + intervalMillis, intervalMillis, pendingIntent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent sync = new Intent(context, DOTForegroundService.class);
        sync.setAction(ACTION_DOT_SYNC);
        // Because this starts a foreground service, the service must go into the foreground soon
        // after it starts on newer Android versions.
        ContextCompat.startForegroundService(context, sync);
    }
}
