/*
 * Callbacks a manager uses to offer a notification for the shared slot and to report that it has
 * stopped.
 */
package com.vellaria.transflonowplus.services.foreground;

import android.app.Notification;

public interface ServiceManagerListener {

    void updateNotification(Notification notification, HOSForegroundService.ForegroundId id);
    void onStopFinished(HOSForegroundService.ForegroundId finishedManagerId);
}
