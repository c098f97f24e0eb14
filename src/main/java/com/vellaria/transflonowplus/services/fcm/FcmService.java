package com.vellaria.transflonowplus.services.fcm;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.vellaria.transflonowplus.data.model.notifications.NotificationsCountModel;
import com.vellaria.transflonowplus.processor.Processor;
import com.vellaria.transflonowplus.processor.operations.impl.notifications.GetNotificationReportOperation;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.v2.inject.application.AppComponentProvider;
import com.vellaria.transflonowplus.v2.model.framework.broadcast.MessageDispatcher;

import javax.inject.Inject;

/**
 * Receives the pushes. A push means something changed on the server: the message report is
 * fetched again and broadcast, and the notification report is fetched again, which also applies
 * any lock or unlock command that came with it.
 */
public class FcmService extends FirebaseMessagingService {
    private static final String TAG = Log.getNormalizedTag(FcmService.class);

    @Inject
    MessageDispatcher messageDispatcher;

    @Override
    public void onCreate() {
        super.onCreate();
        AppComponentProvider.getAppComponent().inject(this);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "push received: " + remoteMessage.getData());

        new MessagesBroadcastHelper().broadcastMessageUpdates(messageDispatcher, getApplicationContext());

        new Processor<NotificationsCountModel>().performOperation(Processor.getId(),
                new GetNotificationReportOperation(getApplicationContext(), "cloud_only"), null);
    }
}
