/*
 * Forwards each received intent unchanged to TransitionService as queued JobIntentService work.
 */
package com.vellaria.transflonowplus.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.JobIntentService;

import com.vellaria.transflonowplus.services.geofence.TransitionService;

/**
 * Hands every geofence broadcast (transitions, restarts, added fences, queued fence jobs) to
 * TransitionService, which tells them apart by action.
 */
public class GeofenceTransitionReceiver extends BroadcastReceiver {
    /**
     * One fixed job id is used for all enqueued work, so every broadcast joins the same
     * TransitionService work queue.
     */
    private static final int TRANSITION_JOB_ID = 411;

    @Override
    public void onReceive(Context context, Intent intent) {
        JobIntentService.enqueueWork(context, TransitionService.class, TRANSITION_JOB_ID, intent);
    }
}
