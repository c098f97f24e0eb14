/*
 * Keeps the PridaTra drive manager running as a foreground service that other components control
 * through start and stop intent actions. A start intent puts the service in the foreground with a
 * notification that opens the home screen, starts the drive manager through DwManagerHelper and
 * returns START_STICKY so the system recreates the service. Any other action stops the service.
 * When the system recreates it with a null intent, the service starts again only while the
 * Chest.PridaTra logged-in flag is set. Binding is not supported.
 */
package com.vellaria.transflonowplus.pridatra.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.pridatra.DwManagerHelper;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.util.StringUtils;
import com.vellaria.transflonowplus.util.notifications.NotificationBuilder;
import com.vellaria.transflonowplus.v2.view.mode.UIModeRoute;

public class PridatraForegroundService extends Service {

    public static final String TAG = Log.getNormalizedTag(PridatraForegroundService.class);

    /**
     * A fixed id, so each startForeground call updates the same notification instead of posting
     * another one.
     */
    private static final int NOTIF_ID = 323410;

    public static final String DW_START_ACTION = "startPridatraAction";
    public static final String DW_STOP_ACTION = "stopPridatraAction";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Defaults to START_NOT_STICKY, so every path that stops the service also tells the system
        // not to recreate it.
        int result = START_NOT_STICKY;
        Log.d(TAG, "starting default foreground notification");
        // A null intent means the system restarted the service after START_STICKY. The service
        // resumes only while the PridaTra logged-in flag is set; otherwise it stops without going
        // foreground.
        if (intent == null) {
            if (!Chest.PridaTra.isLoggedIn()) {
                stop();
                return result;
            } else {
                // A made-up start intent sends the recreated service through the same foreground
                // path as an explicit start.
                intent = new Intent(DW_START_ACTION);
            }
        }

        String action = intent.getAction();

        // Only the start action goes to the foreground. A stop action, an unknown action or an
        // empty action all fall through to stop().
        if (!StringUtils.isEmpty(action) && action.equals(DW_START_ACTION)) {
            // Going foreground comes first, so the notification is already shown if the drive
            // manager throws. Such an exception is only printed, and the result is still
            // START_STICKY.
            startForeground(NOTIF_ID, createNotification());
            try {
                DwManagerHelper.getInstanse().startDriveManager(getApplicationContext());
            } catch (Exception exp) {
                exp.printStackTrace();
            }
            result = START_STICKY;
        } else {
            stop();
        }

        return result;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * stopForeground(true) also removes the notification.
     */
    private void stop() {
        stopSelf();
        stopForeground(true);
    }

    /**
     * Builds the foreground notification that opens the home screen when clicked.
     *
     * @return the foreground service notification
     */
    private Notification createNotification() {
        NotificationBuilder notificationBuilder = new NotificationBuilder();
        UIModeRoute modeRoute = new UIModeRoute();
        Intent hosIntent = modeRoute.createHomeIntent(getApplicationContext());
        return notificationBuilder.createForegroundServiceNotification(
                getApplicationContext(),
                hosIntent,
                getString(R.string.dw_foreground_title),
                getString(R.string.dw_foreground_message),
                R.drawable.ic_dw_fore,
                1
        );
    }

}
