/*
 * Downloads new notifications for an id range taken from the local table and caches them together
 * with the server's lists of read and unread notification ids. setNotificationIds fills mFromId
 * and mToId. doWork passes them to the API, parses the reply and hands everything to
 * ProviderHelper.cacheModel. A static lock keeps one run's range lookup, download and caching from
 * overlapping another run in any instance.
 */
package com.vellaria.transflonowplus.processor.operations.impl.notifications;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.vellaria.transflonowplus.data.model.notifications.NotificationListWrapperObject;
import com.vellaria.transflonowplus.data.model.notifications.NotificationModel;
import com.vellaria.transflonowplus.data.provider.ProviderHelper;
import com.vellaria.transflonowplus.data.provider.TransFloContract;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.json.JsonHandler;
import com.vellaria.transflonowplus.processor.net.TransFloApi;
import com.vellaria.transflonowplus.processor.operations.base.Operation;
import com.vellaria.transflonowplus.util.Log;

import java.util.List;

public class GetNotificationsOperation extends Operation<List<NotificationModel>> {

    private static final String TAG = Log.getNormalizedTag(GetNotificationsOperation.class);
    private static final Object lock = new Object();

    private final ProviderHelper mProviderHelper = ProviderHelper.getInstance(mContext);

    /**
     * -1 is sent for either bound when no non-Topic notification is stored yet.
     */
    private String mFromId = "-1";
    private String mToId = "-1";


    public GetNotificationsOperation(Context applicationContext) {
        super(applicationContext);
    }

    @Override
    public List<NotificationModel> doWork() throws JustThrowable {
        synchronized (lock)
        {
            setNotificationIds();
            String result = TransFloApi.getNewNotifications(mContext, mFromId, mToId);
            Log.d(TAG, "notifications =" + result);


            //parse data and persist in db
            JsonHandler<NotificationListWrapperObject> notificationConfigModelHandler = new JsonHandler<>();
            NotificationListWrapperObject wrapperModel = notificationConfigModelHandler.fromJsonString(result, NotificationListWrapperObject.class);
            List<NotificationModel> model = wrapperModel.getNewNotifications();
            try {
                // Caching failures reach the caller as a JustThrowable with the original message;
                // the list is returned only after caching succeeds.
                mProviderHelper.cacheModel(model, wrapperModel.getReadNotificationIds(), wrapperModel.getUnreadNotificationIds());
                return model;
            } catch (Throwable t) {
                t.printStackTrace();
                throw new JustThrowable(t.getMessage());
            }
        }

    }

    private void setNotificationIds() {
        Uri uri = TransFloContract.Notifications.CONTENT_URI;
        // Topic rows are excluded, so the range covers only non-Topic notifications. Example:
        // stored ids 42, 17 and 5 give a to id of 42 and a from id of 5.
        Cursor cursor = mContext.getContentResolver().query(uri, new String[]{"notificationId"}, "objectType != ?",
                new String[]{"Topic"}, "notificationId DESC");

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                //first record is latest
                mToId = cursor.getString(0);
            }
            if (cursor.moveToLast()) {
                mFromId = cursor.getString(0);
            }
            cursor.close();
        }
    }

}
