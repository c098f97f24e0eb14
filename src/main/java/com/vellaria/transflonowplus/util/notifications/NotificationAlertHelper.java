/*
 * Posts the app's alert notifications on the regular channel: a single notification for one model,
 * a notification with a caller-chosen id and intent, an inbox-style digest of several models, and
 * a summary of new chat messages. Each path builds a NotificationCompat with the default
 * notification sound, the shared vibration pattern and auto-cancel, then hands it to
 * displayNotification, which posts it under a fixed or given id. The single and digest
 * notifications share NOTIFICATION_ID and so replace each other, while messages use MESSAGES_ID.
 * On Android O and later, createNotificationChannels must run before posting, or the channel id
 * matches no channel and nothing is shown.
 */
package com.vellaria.transflonowplus.util.notifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.app.TaskStackBuilder;
import android.text.Html;
import android.text.TextUtils;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.model.helpers.ChatRoomsHelper;
import com.vellaria.transflonowplus.data.model.notifications.NotificationModel;
import com.vellaria.transflonowplus.ui.activities.notifications.NotificationsActivity;
import com.vellaria.transflonowplus.util.messages.MessageIntentBuilder;

import java.util.List;

public class NotificationAlertHelper {

    // Notification ID matters for updates on existing notifications. 
    private static final int NOTIFICATION_ID = 944108;
    /**
     * A separate id lets the messages summary sit beside the NOTIFICATION_ID notification instead
     * of replacing it.
     */
    private static final int MESSAGES_ID = 944109;

    /**
     * Registers only the regular channel; the foreground channel id declared in
     * NotificationBuilder is not created here.
     */
    public static void createNotificationChannels(final Context context) {
        // Channels exist only from API 26; older versions ignore the channel id given to the
        // builder. Re-creating an existing channel does not add a duplicate, so calling this more
        // than once is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            final NotificationChannel serviceChannel = new NotificationChannel(NotificationBuilder.REGULAR_NOTIFICATIONS_CHANNEL_ID, NotificationBuilder.REGULAR_CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            // getSystemService may return null, so the channel is created only when a manager is
            // available.
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(serviceChannel);
            }
        }
    }

    // Wait 500ms, then 500ms on, 500ms off, 500ms on, 500ms off
    private static final long[] pattern = new long[] {500, 500, 500, 500, 500};

    // Creates a standard notification displayed in the notification bar directly.
    public static void showNotification(Context context, final NotificationModel notificationModel) {
        final TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        final NotificationIntentHelper notificationIntentHelper = new NotificationIntentHelper();
        // NotificationIntentHelper picks the screen from the model's object type and falls back to
        // the home screen, so this PendingIntent is never null.
        final PendingIntent resultPendingIntent = notificationIntentHelper.buildIntent(notificationModel, stackBuilder, context);

        final Uri notificationAlert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        Notification singleNotification = new NotificationCompat.Builder(context, NotificationBuilder.REGULAR_NOTIFICATIONS_CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification_bar)
                .setContentTitle(notificationModel.getTitle())
                .setTicker(notificationModel.getTitle())
                .setContentText(notificationModel.getMessageHtml())
                .setContentInfo(notificationModel.getRecipientId())
                .setVibrate(pattern)
                .setAutoCancel(true)
                .setSound(notificationAlert)
                .setPriority(Notification.PRIORITY_HIGH)
                .setContentIntent(resultPendingIntent)
                .build();
        // Posting under NOTIFICATION_ID replaces any digest built by showNotificationList.
        displayNotification(context, NOTIFICATION_ID, singleNotification);
    }

    /**
     * Lets the caller choose the id, so repeated calls with the same id update one notification
     * and different ids stack. Priority is raised only when isImportant; otherwise the builder's
     * default priority stays.
     */
    public static void showNotification(Context context, final int notificationId, final String title, final String message, final PendingIntent pendingIntent, final boolean isImportant) {

        final Uri notificationAlert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NotificationBuilder.REGULAR_NOTIFICATIONS_CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification_bar)
                .setContentTitle(title)
                .setTicker(title)
                .setAutoCancel(true)
                .setContentText(message)
                .setSound(notificationAlert)
                .setVibrate(pattern)
                .setContentIntent(pendingIntent);

        if(isImportant){
            builder.setPriority(Notification.PRIORITY_HIGH);
        }
        displayNotification(context, notificationId, builder.build());
    }

    /**
     * Creates a notification showing a listing of another notifications
     * @param context from the [Service/Activity] that created it.
     * @param notifications List of notifications to show.
     */
    public static void showNotificationList(final Context context, final List<NotificationModel> notifications) {
        // In order to see notifications a new activity (NotificationsActivity) will be launched.
        final Intent notificationsIntent = new Intent(context, NotificationsActivity.class);
        // With both flags, an existing NotificationsActivity is brought forward and receives the
        // intent, and any activities above it are closed, instead of a second copy being opened.
        notificationsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // FLAG_ONE_SHOT lets this PendingIntent fire only once.
        final PendingIntent pendingIntent =
                PendingIntent.getActivity(context, 0, notificationsIntent, PendingIntent.FLAG_ONE_SHOT);

        // Creates a in-boxStyle notification with a list of them.
        NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();

        // The else branch reads element 0, so the list must hold at least one model; an empty list
        // throws there.
        if (notifications.size() > 1) {
            // Counts the lines still allowed. Example with five models: lines are added for
            // indices 4, 3 and 2; counter reaches 0 at i = 2, so the summary reads "+2" for the
            // two models left, indices 1 and 0. With exactly three models counter hits 0 at i = 0
            // and no summary is set.
            int counter = 3;
            // Add a maximum of 3 notification strings (title + contentText) to display in listing.
            for (int i = notifications.size() - 1; i >= 0; i--) {
                StringBuilder chunk = new StringBuilder();
                // The two checks are independent: a line is "title: message", just the title with
                // its colon, or just the message, and an empty line when both are empty.
                if (!TextUtils.isEmpty(notifications.get(i).getTitle())) {

                    chunk.append(notifications.get(i).getTitle()).append(": ");
                } if (!TextUtils.isEmpty(notifications.get(i).getMessageHtml())) {

                    // Html.fromHtml turns the markup into styled text; appending it to a
                    // StringBuilder keeps only the characters, so the line shows plain text.
                    chunk.append(Html.fromHtml(notifications.get(i).getMessageHtml()));
                }
                inboxStyle.addLine(chunk.toString());
                counter--;
                if (counter == 0 && i > 0) {
                    inboxStyle.setSummaryText("+" + i + " " + context.getString(R.string.more_notifications));
                    break;
                }
            }
        } else {
            StringBuilder chunk = new StringBuilder();
            if (!TextUtils.isEmpty(notifications.get(0).getTitle())) {

                chunk.append(notifications.get(0).getTitle()).append(": ");
            } if (!TextUtils.isEmpty(notifications.get(0).getMessageHtml())) {

                chunk.append(Html.fromHtml(notifications.get(0).getMessageHtml()));
            }
            inboxStyle.addLine(chunk.toString());
        }

        // The count both selects the plural form and fills the format argument.
        String notificationTitle = context.getResources().getQuantityString(R.plurals.notifications_new_count, notifications.size(), notifications.size());

        final Uri notificationAlert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        final Notification expandedNotifications = new NotificationCompat.Builder(context, NotificationBuilder.REGULAR_NOTIFICATIONS_CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification_bar)
                .setContentTitle(notificationTitle)
                .setPriority(Notification.PRIORITY_HIGH)
                .setVibrate(pattern)
                .setContentText(context.getString(R.string.check_all_notifications))
                .setAutoCancel(true)
                .setStyle(inboxStyle)
                .setSound(notificationAlert)
                .setContentIntent(pendingIntent)
                .build();

        // Shares NOTIFICATION_ID with the single notification, so a digest replaces it.
        displayNotification(context, NOTIFICATION_ID, expandedNotifications);
    }


    /**
     * Expects at least one room: the one-room branches read element 0 of the rooms list.
     */
    public static void showMsgNotification(Context context, final ChatRoomsHelper serverRooms) {
        // Rooms are counted as recipients: more than one opens the rooms list, exactly one opens
        // that room's conversation.
        final int numberOfRecipients = serverRooms.size();
        final int totalNewMessages = serverRooms.getNumberOfNewMessages();
        final String notificationTitle = context.getResources().getQuantityString(R.plurals.notification_messages_new_count, totalNewMessages, totalNewMessages);

        final TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        final MessageIntentBuilder builder = new MessageIntentBuilder(context);

        if (numberOfRecipients > 1) {
            final Intent intent = builder.buildMessageRoomsIntent();
            stackBuilder.addNextIntent(intent);
        } else {
            final ChatRoomsHelper.ChatRoomHelper chatRoomHelper = serverRooms.getChatRoomsList().get(0);
            builder.setRecipientId(chatRoomHelper.getRecipientId());
            stackBuilder.addNextIntent(builder.buildMessageIntent());
        }

        // Request code 0 with FLAG_UPDATE_CURRENT keeps one PendingIntent for all message
        // summaries, so the newest call's intent replaces the earlier one.
        final PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        final Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);


        final Uri notificationAlert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        final NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, NotificationBuilder.REGULAR_NOTIFICATIONS_CHANNEL_ID)
                .setContentTitle(notificationTitle)
                .setLargeIcon(largeIcon)
                .setVibrate(pattern)
                .setAutoCancel(true)
                .setSound(notificationAlert)
                .setSmallIcon(R.drawable.ic_notification_bar)
                .setContentIntent(resultPendingIntent)
                .setPriority(Notification.PRIORITY_HIGH);

        if (numberOfRecipients == 1) {
            // One room shows its recipient id and that room's own new-message count; several rooms
            // show only how many there are.
            notificationBuilder.setContentText(context.getString(R.string.notification_messages_from_one_recipient, serverRooms.getChatRoomsList().get(0).getRecipientId(), serverRooms.getChatRoomsList().get(0).getNumberOfNewMessages()));
        } else {
            notificationBuilder.setContentText(context.getString(R.string.notification_messages_from_several_recipients, numberOfRecipients));
        }
        final Notification messagesNotification = notificationBuilder.build();

        displayNotification(context, MESSAGES_ID, messagesNotification);
    }

    // Show notification on notification bar.
    private static void displayNotification(Context context, int idNum, Notification notification){
        final NotificationManagerCompat notManager = NotificationManagerCompat.from(context);
        // Posting with an id already on screen updates that notification in place instead of
        // adding another.
        notManager.notify(idNum, notification);
    }

    /**
     * Clears only the two fixed ids; notifications posted with a caller-chosen id need the
     * overload below.
     */
    public static void removeNotification(final Context context){
        final NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotifyMgr.cancel(NOTIFICATION_ID);
        mNotifyMgr.cancel(MESSAGES_ID);
    }

    public static void removeNotification(final Context context, int id){
        final NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotifyMgr.cancel(id);
    }
}
