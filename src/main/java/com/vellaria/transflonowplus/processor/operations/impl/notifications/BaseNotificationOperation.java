/*
 * Shared base for notification operations that need a fresh unread total after they change
 * notifications. getUnread adds the server's count of new notifications to the number of unread
 * Topic rows in the local notifications table. The delete operations call it after removing rows,
 * so the total they return accounts for the deletion.
 */
package com.vellaria.transflonowplus.processor.operations.impl.notifications;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.vellaria.transflonowplus.data.model.notifications.NotificationsCountModel;
import com.vellaria.transflonowplus.data.provider.TransFloContract;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.json.JsonHandler;
import com.vellaria.transflonowplus.processor.net.TransFloApi;
import com.vellaria.transflonowplus.processor.operations.base.Operation;

public class BaseNotificationOperation extends Operation<Integer> {
    public BaseNotificationOperation(Context context) {
        super(context);
    }

    @Override
    protected Integer doWork() throws JustThrowable {
        // DeleteAllNotificationsOperation and DeleteNotificationOperation override this.
        return null;
    }

    Integer getUnread() throws JustThrowable {
        String result = TransFloApi.getNewNotificationReports(mContext);
        JsonHandler<NotificationsCountModel> configModelHandler = new JsonHandler<>();
        NotificationsCountModel notificationsCountModel = configModelHandler.fromJsonString(result, NotificationsCountModel.class);
        int unreadApiCount = notificationsCountModel.getNewNotifications();

        Uri uri = TransFloContract.Notifications.CONTENT_URI;
        Cursor cursor = mContext.getContentResolver().query(uri, new String[]{"_id"}, "objectType =? AND already_read=?",
                new String[]{"Topic", "0"}, null);
        int localTopicsCnt = 0;
        // A null or empty cursor leaves the local count at 0. Example: a server count of 3 plus 2
        // unread Topic rows returns 5.
        if (cursor != null && cursor.moveToFirst()) {
            localTopicsCnt = cursor.getCount();
            cursor.close();
        }

        unreadApiCount += localTopicsCnt;
        return unreadApiCount;
    }
}
