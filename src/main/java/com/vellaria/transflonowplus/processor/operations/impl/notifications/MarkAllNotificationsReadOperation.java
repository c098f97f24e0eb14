/*
 * Marks every notification of the active recipient as read. It first tells the server through
 * TransFloApi, then collects the notification ids the content provider holds for that recipient
 * under the "all" filter. It then sets already_read on each cached row and returns getUnread()
 * from the base class. Any exception in this sequence is printed and turns into a return of -1
 * rather than a thrown error.
 */
package com.vellaria.transflonowplus.processor.operations.impl.notifications;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.provider.TransFloContract;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.net.TransFloApi;

import java.util.ArrayList;

public class MarkAllNotificationsReadOperation extends BaseNotificationOperation {

    public MarkAllNotificationsReadOperation(Context applicationContext) {
        super(applicationContext);
    }

    @Override
    protected Integer doWork() throws JustThrowable {
        Cursor cursor = null;
        try {
            // The server call comes first, so if it throws, no local row is changed and the method
            // returns -1.
            TransFloApi.markAllNotificationsRead(mContext);

            final ArrayList<String> notificationIds = new ArrayList<String>();
            final Uri uri = TransFloContract.Notifications.getNotificationFilteredByRecipientAndType(Chest.getRecipientActived(mContext).getRecipientId(), "all", false);
            cursor = mContext.getContentResolver().query(uri, TransFloContract.Notifications.PROJECTION, null, null, null);

            // moveToFirst returns false for an empty result, so with no cached notifications
            // nothing is updated and the unread count is still returned.
            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    final String notificationId = cursor.getString(cursor.getColumnIndex("notificationId"));
                    notificationIds.add(notificationId);
                    cursor.moveToNext();
                }
            }
            // All ids are read before any update, so the cursor is fully consumed first. Each
            // update runs in its own try, so one failed row does not stop the rest.
            for (String id: notificationIds) {
                markCacheNotificationsRead(id);
            }
            return getUnread();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Reached only after an exception was caught above, so callers see -1 in place of a count.
        return -1;
    }

    /**
     * Sets already_read on the one cached notification with this id. A failure is printed and
     * swallowed.
     */
    private void markCacheNotificationsRead(String notificationId) {
        try {
            Uri uri = TransFloContract.Notifications.buildNotificationUri(notificationId);
            ContentValues contentValues = new ContentValues();
            contentValues.put("already_read", true);
            mContext.getContentResolver().update(uri, contentValues, null, null);

        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
