/*
 * Runs one DOT fetch-and-sync in the foreground, then stops itself. The foreground notification is
 * posted before the intent is read, so even a null or unknown action enters the foreground briefly
 * before stopping. For actionDOTSync the service stays up until the DOTManager callback fires. On
 * success it clears the navigatedTag flag in Chest, and it stops in both outcomes.
 */
package com.vellaria.transflonowplus.services.foreground.dot;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.util.notifications.NotificationBuilder;
import com.vellaria.transflonowplus.v2.model.eld.dot.DOTManager;
import com.vellaria.transflonowplus.v2.view.mode.UIModeRoute;

public class DOTForegroundService extends Service {

    /**
     * Differs from the id used by HOSForegroundService, so the two services' notifications do not
     * replace each other.
     */
    private static final int NOTIF_ID = 223410;

    private NotificationBuilder notificationBuilder = new NotificationBuilder();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = null;
        startForegroundService();

        if (intent != null) {
            action = intent.getAction();
        }

        if (action == null) {
            stopService();
        } else if (action.equals("actionDOTSync")) {
            DOTManager.getInstance().fetchAndSync(wasSuccessful -> {
                if (wasSuccessful) {
                    Chest.putBoolean("navigatedTag", false);
                }
                stopService();
            });
        } else {
            stopService();
        }

        // Not sticky: if the system kills the service it is not restarted, so an interrupted sync
        // is not retried here.
        return Service.START_NOT_STICKY;
    }

    private void startForegroundService() {
        UIModeRoute modeManager = new UIModeRoute();
        Intent notificationIntent = modeManager.createHomeIntent(DOTForegroundService.this);
        startForeground(NOTIF_ID, notificationBuilder.createForegroundServiceNotification(getApplicationContext(),
                notificationIntent, getString(R.string.foreground_default_title), getString(R.string
                        .foreground_dot_message), R.drawable.ic_foregound_service, -1));
    }

    private void stopService() {
        stopForeground(true);
        stopSelf();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
