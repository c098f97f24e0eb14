/*
 * Turns a NotificationModel into the PendingIntent that opens when the notification is tapped.
 * buildIntent routes load and load-message types to createIntentWithLoad and every other type to
 * createIntent, each of which fills the caller's TaskStackBuilder with a back stack and the target
 * screen. When either returns null, the home screen intent is used instead. Where an item id is
 * known, it becomes the PendingIntent request code so notifications for different items keep
 * separate extras.
 */
package com.vellaria.transflonowplus.util.notifications;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.TaskStackBuilder;

import com.vellaria.transflonowplus.data.model.loads.LoadShortModel;
import com.vellaria.transflonowplus.data.model.notifications.NotificationModel;
import com.vellaria.transflonowplus.data.model.notifications.NotificationWrapperModel;
import com.vellaria.transflonowplus.ui.activities.loads.LoadInfoActivity;
import com.vellaria.transflonowplus.ui.activities.notifications.NotificationDetailsActivity;
import com.vellaria.transflonowplus.ui.activities.ondemand.TODBatchViewerActivity;
import com.vellaria.transflonowplus.ui.activities.uploads.UploadSuccessfulActivity;
import com.vellaria.transflonowplus.util.messages.MessageIntentBuilder;
import com.vellaria.transflonowplus.v2.view.mode.UIModeRoute;

public class NotificationIntentHelper {

    PendingIntent buildIntent(final NotificationModel notificationModel, final TaskStackBuilder stackBuilder, final Context context) {
        final PendingIntent resultPendingIntent;
        // Calling equals on the literals keeps a null object type out of this branch without
        // throwing.
        if ("Loads".equals(notificationModel.getObjectType()) ||
                "LoadMessage".equals(notificationModel.getObjectType())) {
            resultPendingIntent = createIntentWithLoad(notificationModel, stackBuilder, context);
        } else {
            resultPendingIntent = createIntent(notificationModel, stackBuilder, context);
        }
        if (resultPendingIntent == null) {
            return createDefaultIntent(context);
        }

        return resultPendingIntent;
    }

    private PendingIntent createIntentWithLoad(final NotificationModel notificationModel, final TaskStackBuilder stackBuilder, final Context context) {
        PendingIntent resultPendingIntent = null;
        // Only reached with "Loads" or "LoadMessage", so default is never taken from buildIntent.
        switch (notificationModel.getObjectType()) {
            case "Loads":
                final String loadId = notificationModel.getObjectId();
                final String loadRecipientId = notificationModel.getRecipientId();
                // The object id must be numeric: Long.valueOf throws NumberFormatException
                // otherwise.
                resultPendingIntent = createLoadActivity(Long.valueOf(loadId), loadRecipientId, stackBuilder, context);
                break;
            case "LoadMessage":
                final String roomRecipientId = notificationModel.getObjectId();
                final String recipientId = notificationModel.getRecipientId();
                resultPendingIntent = createLoadMessagesActivity(roomRecipientId, recipientId, stackBuilder, context);
                break;
            default:
                // If load cannot be determined, the default intent will be used.
                break;
        }
        return resultPendingIntent;
    }

    private PendingIntent createIntent(final NotificationModel notificationModel, final TaskStackBuilder stackBuilder, final Context context) {
        PendingIntent resultPendingIntent;
        switch (notificationModel.getObjectType()) {
            case "UploadConfirmation":
                final String uploadRecipientId = notificationModel.getObjectId();
                // The object id is passed as the upload code and the recipient id as the
                // recipient.
                final String uploadId = notificationModel.getRecipientId();
                resultPendingIntent = createUploadConfirmationActivity(uploadRecipientId, uploadId, stackBuilder, context);
                break;
            case "SearchResult":
                resultPendingIntent = createBatchViewerActivity(notificationModel, stackBuilder, context);
                break;
            case "Topic":
            case "Settlements":
            case "SearchPending":
            case "TruckStopDeal":
            case "Notifications":
            // The listed types and any unknown type all open the notification details screen.
            default:
                final String notificationId = notificationModel.getNotificationId();
                resultPendingIntent = createNotificationDetailActivity(notificationId, stackBuilder, context);
                break;
        }
        return resultPendingIntent;
    }

    /**
     * The request code folds the 64-bit id into 32 bits by XOR of its halves: 5 gives 5, while
     * 4294967297 gives 1 ^ 1 = 0, so distinct ids can share a code.
     */
    private PendingIntent createLoadActivity(final long loadId, final String recipientId, final TaskStackBuilder stackBuilder, final Context context) {
        final Intent loadIntent = new Intent(context, LoadInfoActivity.class);
        loadIntent.putExtra("load_id", loadId);
        loadIntent.putExtra("load_recipient_id", recipientId);

        // addParentStack adds the parent chain declared for the activity in the manifest, so Back
        // from the opened screen goes up instead of leaving the app.
        stackBuilder.addParentStack(LoadInfoActivity.class);
        stackBuilder.addNextIntent(loadIntent);

        // Methods here use FLAG_UPDATE_CURRENT, and a request code taken from the item id where one
        // is known. A matching PendingIntent is reused with its extras replaced, so only a
        // notification for the same item and screen opens the latest extras.
        return stackBuilder.getPendingIntent((int) (loadId ^ (loadId >>> 32)), PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private PendingIntent createLoadMessagesActivity(final String roomRecipientId, final String recipientId, final TaskStackBuilder stackBuilder, final Context context) {
        final LoadShortModel loadModel = new LoadShortModel();
        // The object id doubles as the load id and must parse as a long.
        loadModel.setId(Long.valueOf(roomRecipientId));

        final MessageIntentBuilder builder = new MessageIntentBuilder(context, recipientId)
                .setLoad(loadModel);
        final Intent loadIntent = builder.buildMessageIntent();

        stackBuilder.addNextIntent(loadIntent);

        // Rooms with different ids usually get different request codes, but equal string hashes
        // would share one PendingIntent.
        return stackBuilder.getPendingIntent(roomRecipientId.hashCode(), PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private PendingIntent createUploadConfirmationActivity(final String uploadCode, final String recipientId, final TaskStackBuilder stackBuilder, final Context context) {
        final NotificationWrapperModel notificationWrapperModel = new NotificationWrapperModel();
        final NotificationModel notificationModel = new NotificationModel();
        notificationWrapperModel.setNotification(notificationModel);

        notificationModel.setObjectId(uploadCode);
        notificationModel.setRecipientId(recipientId);

        stackBuilder.addParentStack(UploadSuccessfulActivity.class);
        stackBuilder.addNextIntent(UploadSuccessfulActivity.getIntent(context, notificationWrapperModel, "go_to_notification"));

        // Request code 0 means every upload confirmation shares one PendingIntent; tapping an
        // older one opens the newest extras.
        return stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private PendingIntent createBatchViewerActivity(final NotificationModel notificationModel, final TaskStackBuilder stackBuilder, final Context context) {
        final NotificationWrapperModel notificationWrapperModel = new NotificationWrapperModel();
        notificationWrapperModel.setNotification(notificationModel);

        stackBuilder.addParentStack(TODBatchViewerActivity.class);
        final Intent todIntent = TODBatchViewerActivity.getIntent(context, notificationWrapperModel, "go_to_notification");
        // getIntent may return null; then null goes back to buildIntent, which falls back to the
        // home screen.
        if (todIntent != null) {
            stackBuilder.addNextIntent(todIntent);
            return stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        return null;
    }

    private PendingIntent createNotificationDetailActivity(final String notificationId, final TaskStackBuilder stackBuilder, final Context context) {
        final Intent notificationIntent = new Intent(context, NotificationDetailsActivity.class);
        notificationIntent.putExtra("id", notificationId);

        stackBuilder.addParentStack(NotificationDetailsActivity.class);
        stackBuilder.addNextIntent(notificationIntent);

        // String.valueOf turns a null id into "null", so hashCode never throws here.
        return stackBuilder.getPendingIntent(String.valueOf(notificationId).hashCode(), PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private PendingIntent createDefaultIntent(final Context context) {
        final UIModeRoute uiModeRoute = new UIModeRoute();
        final Intent intent = uiModeRoute.createHomeIntent(context);
        // Shares request code 0 with every other fallback, so the latest home intent replaces
        // earlier ones.
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
