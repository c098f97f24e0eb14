/*
 * Builds the ongoing notification used by foreground services and holds the channel ids and names
 * for the foreground and regular channels. A null intent makes the notification open the home
 * screen; the result is returned for the caller to post or attach to a service.
 */
package com.vellaria.transflonowplus.util.notifications;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.v2.view.mode.UIModeRoute;

public class NotificationBuilder {
    public final static String FOREGROUND_CHANNEL_ID = "TransfloServices";
    public static final String FOREGROUND_CHANNEL_NAME = "Services";
    public final static String FOREGROUND_GROUP = "fgs_notification_group";

    public static final String REGULAR_NOTIFICATIONS_CHANNEL_ID = "TransfloNotifications";
    public static final String REGULAR_CHANNEL_NAME = "Notifications";


    /**
     * The caller supplies the small icon and priority; the large icon is always the foreground
     * logo.
     */
    public Notification createForegroundServiceNotification(@NonNull final Context appContext, Intent intent, String title, String message, int icon, int priority) {

        if (intent == null) {
            // Open the main intent.
            final UIModeRoute uiModeRoute = new UIModeRoute();
            // The home intent comes from UIModeRoute, the same fallback NotificationIntentHelper
            // uses.
            intent = uiModeRoute.createHomeIntent(appContext);
        }

        // Request code 0 and no flags: a PendingIntent matching an existing one is returned
        // unchanged, so a different intent with equal extras-free identity keeps the first one's
        // extras.
        final PendingIntent pendingIntent = PendingIntent.getActivity(appContext, 0, intent, 0);

        final NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext, FOREGROUND_CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(message)
                .setSmallIcon(icon)
                .setLargeIcon(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(appContext.getResources(),
                        R.drawable.foreground_logo), 128, 128, false))
                .setOngoing(true)
                .setContentIntent(pendingIntent)
                .setPriority(priority)
                .setGroup(FOREGROUND_GROUP)
                .setSound(null);


        return builder.build();
    }
}
