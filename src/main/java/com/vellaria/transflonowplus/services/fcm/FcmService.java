/*
 * Handles each push in three steps, in order. First, message updates are broadcast through
 * MessageDispatcher. Second, new notifications are fetched directly and shown. Third, a cloud-only
 * report is requested through Processor. The injected messageDispatcher is used by the first and
 * last steps, so it must be injected before any push is handled.
 */
package com.vellaria.transflonowplus.services.fcm;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.vellaria.transflonowplus.data.model.notifications.NotificationModel;
import com.vellaria.transflonowplus.data.model.notifications.NotificationsCountModel;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.Processor;
import com.vellaria.transflonowplus.processor.SimpleObserver;
import com.vellaria.transflonowplus.processor.operations.impl.notifications.GetNotificationReportOperation;
import com.vellaria.transflonowplus.processor.operations.impl.notifications.GetNotificationsOperation;
import com.vellaria.transflonowplus.services.notification.NotificationServiceContract;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.util.notifications.NotificationAlertHelper;
import com.vellaria.transflonowplus.v2.inject.application.AppComponentProvider;
import com.vellaria.transflonowplus.v2.model.framework.broadcast.MessageDispatcher;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Receives the pushes. A push means something changed on the server: the message report is
 * fetched again and broadcast, its rooms with new messages shown in the tray; the new notifications are fetched and stored (commands too, which
 * the report needs stored) and shown in the tray; then the notification report is fetched again,
 * which applies any lock or unlock command that came with it, and its count is broadcast.
 */
public class FcmService extends FirebaseMessagingService {
    private static final String TAG = Log.getNormalizedTag(FcmService.class);

    /**
     * Set by the app component in onCreate, and null before that.
     */
    @Inject
    MessageDispatcher messageDispatcher;

    @Override
    public void onCreate() {
        super.onCreate();
        // Injection runs after super.onCreate(). The service is created before it receives pushes,
        // so onMessageReceived finds messageDispatcher already set.
        AppComponentProvider.getAppComponent().inject(this);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // The payload is only logged. Nothing below reads it, so every push triggers the same
        // work.
        Log.d(TAG, "push received: " + remoteMessage.getData());

        new MessagesBroadcastHelper().broadcastMessageUpdates(messageDispatcher, getApplicationContext());

        // This step calls doWork() directly, so the report request below starts only after the
        // notifications have been fetched and shown.
        showNewNotifications();

        new Processor<NotificationsCountModel>().performOperation(Processor.getId(),
                new GetNotificationReportOperation(getApplicationContext(), "cloud_only"), new SimpleObserver<NotificationsCountModel>() {
                    @Override
                    public void onNext(NotificationsCountModel report) {
                        // Broadcasts only the report's new-notifications count, under the
                        // updated-report action.
                        messageDispatcher.dispatchMessage(NotificationServiceContract.Responses.ACTION_UPDATED_NOTIFICATIONS_REPORT,
                                NotificationServiceContract.Extras.EXTRA_NEW_NOTIFICATIONS_REPORT, report.getNewNotifications());
                    }
                });
    }

    private void showNewNotifications() {
        try {
            // Commands are left out of the shown list only. doWork() has still fetched them.
            List<NotificationModel> shown = new ArrayList<>();
            for (NotificationModel notification : new GetNotificationsOperation(getApplicationContext()).doWork()) {
                if (!"Command".equals(notification.getObjectType())) {
                    shown.add(notification);
                }
            }
            // One notification gets a single alert, several get one list alert, and none shows
            // nothing.
            if (shown.size() == 1) {
                NotificationAlertHelper.showNotification(getApplicationContext(), shown.get(0));
            } else if (shown.size() > 1) {
                NotificationAlertHelper.showNotificationList(getApplicationContext(), shown);
            }
        } catch (JustThrowable throwable) {
            throwable.printStackTrace();
        }
    }
}
