/*
 * Deletes one notification from the local table and, unless its object type is Topic, also on the
 * server. It then returns the unread total from getUnread.
 */
package com.vellaria.transflonowplus.processor.operations.impl.notifications;

import android.content.Context;
import android.net.Uri;

import com.vellaria.transflonowplus.data.provider.TransFloContract;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.net.TransFloApi;
import com.vellaria.transflonowplus.util.Log;

public class DeleteNotificationOperation extends BaseNotificationOperation {

    private static final String TAG = Log.getNormalizedTag(DeleteNotificationOperation.class);


    private String mNotificationId;
    private String mObjectType;

    public DeleteNotificationOperation(Context applicationContext, String notificationId, String objectType) {
        super(applicationContext);
        mNotificationId = notificationId;
        mObjectType = objectType;
    }

    @Override
    public Integer doWork() throws JustThrowable {
        try {
            Uri uri = TransFloContract.Notifications.buildNotificationUri(mNotificationId);
            mContext.getContentResolver().delete(uri, null, null);
            // Topic rows are removed only locally; getUnread also counts them from the local
            // table.
            if (!mObjectType.equals("Topic")) {
                String result = TransFloApi.deleteNotification(mContext, mNotificationId);
                Log.d(TAG, "notifications =" + result);
            }

            return getUnread();
        } catch (Throwable t) {
            t.printStackTrace();
            // Any failure, including one from the API or the recount, becomes a JustThrowable that
            // holds only the original message.
            throw new JustThrowable(t.getMessage());
        }
    }
}
