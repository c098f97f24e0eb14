/*
 * Puts the registered service into the foreground with a low-importance notification whose text
 * names the location data in use. The service is set by CopilotService. Without one, a request
 * does nothing.
 */
package com.elrorio.copilot;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.os.Build;

/**
 * Keeps the engine service in the foreground while it uses location data, with a notification
 * that says which data it uses.
 */
public class NotificationHandler {
    public enum ServiceRequestType {
        LOCATION("ALK_UsingLocationData"),
        NMEA("ALK_UsingNMEAData");

        /**
         * The name of the string resource whose text becomes the notification text and the channel
         * name.
         */
        private final String mTextName;

        ServiceRequestType(String textName) {
            mTextName = textName;
        }
    }

    private static final String CHANNEL_ID = "copilot_location";
    /**
     * A fixed id, so each call replaces the same notification instead of adding a new one.
     */
    private static final int NOTIFICATION_ID = 0x434f50;
    /**
     * Set and cleared only by CopilotService, because setService is package-private.
     */
    private static Service sService;

    static void setService(Service service) {
        sService = service;
    }

    public static void startForeground(ServiceRequestType type) {
        Service service = sService;
        if (service == null) {
            return;
        }
        // Notification channels exist only from API 26, and from then on a notification must name
        // one.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager nm = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
            // The channel id never changes, so a later call with another type reuses the channel
            // already made.
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                ALKResource.getResourceText(type.mTextName), NotificationManager.IMPORTANCE_LOW));
        }
        Notification.Builder builder = Build.VERSION.SDK_INT >= 26
            ? new Notification.Builder(service, CHANNEL_ID)
            : new Notification.Builder(service);
        Notification notification = builder
            .setContentText(ALKResource.getResourceText(type.mTextName))
            .setSmallIcon(android.R.drawable.ic_menu_mylocation)
            .build();
        // Calling again with a different type keeps the service in the foreground and updates the
        // shown text.
        service.startForeground(NOTIFICATION_ID, notification);
    }
}
