/*
 * Marks one notification as read. The cached provider row is updated first. Then, unless the
 * object type is "Topic", the server is told through TransFloApi. Finally getUnread() from the
 * base class is returned. Any failure is rethrown as a JustThrowable that carries only the
 * original message.
 */
package com.vellaria.transflonowplus.processor.operations.impl.notifications;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.vellaria.transflonowplus.data.provider.TransFloContract;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.net.TransFloApi;
import com.vellaria.transflonowplus.util.Log;

public class MarkNotificationAsRead extends BaseNotificationOperation {

    private static final String TAG = Log.getNormalizedTag(MarkNotificationAsRead.class);

    private final String mNotificationId;

    private final String mObjectType;

    public MarkNotificationAsRead(Context applicationContext, String notificationId, String objectType) {
        super(applicationContext);
        this.mNotificationId = notificationId;
        this.mObjectType = objectType;
    }

    @Override
    public Integer doWork() throws JustThrowable {
        try {
            Uri uri = TransFloContract.Notifications.buildNotificationUri(mNotificationId);
            ContentValues contentValues = new ContentValues();
            contentValues.put("already_read", true);
            // The local update happens before the server call, so a server failure still leaves
            // the row marked read.
            mContext.getContentResolver().update(uri, contentValues, null, null);

            // Topic items are changed only locally. mObjectType must be non-null, because a null
            // value throws here and is then wrapped by the catch.
            if (!mObjectType.equals("Topic")){
                final String notifications = TransFloApi.markNotificationAsRead(mContext, mNotificationId);
                Log.d(TAG, "notifications =" + notifications);
            }

            return getUnread();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            throw new JustThrowable(throwable.getMessage());
        }
    }
}
