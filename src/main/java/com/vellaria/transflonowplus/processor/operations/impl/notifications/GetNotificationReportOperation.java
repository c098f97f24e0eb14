/*
 * Produces the unread notification count and applies the lock and unlock commands that arrive with
 * it. doWork fetches the server report and adds the local unread Topic rows to its count.
 * updatePersisted acts on the commands in a fresh report, and getPersisted builds a count model
 * from the provider's count URI; these two are CachedOperation hooks. The lock state is kept in
 * Chest and announced through a broadcast that carries a boolean extra.
 */
package com.vellaria.transflonowplus.processor.operations.impl.notifications;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.notifications.NotificationModel;
import com.vellaria.transflonowplus.data.model.notifications.NotificationsCountModel;
import com.vellaria.transflonowplus.data.provider.ProviderHelper;
import com.vellaria.transflonowplus.data.provider.TransFloContract;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.json.JsonHandler;
import com.vellaria.transflonowplus.processor.net.TransFloApi;
import com.vellaria.transflonowplus.processor.operations.base.CachedOperation;
import com.vellaria.transflonowplus.util.Log;

import java.util.List;

public class GetNotificationReportOperation extends CachedOperation<NotificationsCountModel> {

    private static final String TAG = Log.getNormalizedTag(GetNotificationReportOperation.class);


    public GetNotificationReportOperation(Context applicationContext, String dataSource) {
        super(applicationContext, dataSource);
    }

    @Override
    protected void updatePersisted(NotificationsCountModel updated) throws JustThrowable {

        // Commands are examined only when the report says at least one is new; a count of 0 skips
        // the list entirely.
        if (updated.getNewCommands() > 0) {
            List<NotificationModel> commands = updated.getCommands();

            for (NotificationModel comm : commands) {
                // A command is acted on only if the commands table already holds a row with its
                // recipient id and objectId 1; otherwise it is skipped.
                Cursor cursor = mContext.getContentResolver().query(TransFloContract.Notifications.getCommandsUri(), new String[]{"_id"},
                        "recipientId=? and objectId=?",
                        new String[]{comm.getRecipientId(), String.valueOf(1)}, null);
                if (cursor != null && cursor.moveToFirst()) {
                    // command type 2 unlocks the app, 1 locks it
                    if (comm.getCommand().getCommandType() == 2) {

                        // Unlocking removes the stored Command notifications with objectId 1, then
                        // clears the lock flag and its message in Chest, and broadcasts false.
                        mContext.getContentResolver().delete(TransFloContract.Notifications.CONTENT_URI, "objectType=? AND objectId=?",
                                new String[]{"Command", String.valueOf(1)});

                        Chest.setAppLocked(false);
                        Chest.setmAppLockedMsg("");
                        sendUnLockBroadCast();

                    } else if (comm.getCommand().getCommandType() == 1) {

                        // Locking stores the command first, then sets the lock flag with the
                        // command's HTML as the lock message, and broadcasts true.
                        ProviderHelper.getInstance(mContext).cacheNotificationCommandModel(comm);
                        Chest.setAppLocked(true);
                        Chest.setmAppLockedMsg(comm.getMessageHtml());
                        sendLockBroadCast();

                    }
                    cursor.close();
                }
            }
        }
    }

    @Override
    protected NotificationsCountModel getPersisted() throws JustThrowable {
        NotificationsCountModel result = new NotificationsCountModel();
        Cursor cursor = mContext.getContentResolver().query(TransFloContract.Notifications.COUNT_URI, null, null, null, null);
        // With no row, the model is returned as constructed; otherwise the first column of the
        // first row becomes the new-notification count.
        if (cursor != null && cursor.moveToFirst()) {
            result.setNewNotifications(cursor.getInt(0));
            cursor.close();
        }
        return result;
    }

    @Override
    public NotificationsCountModel doWork() throws JustThrowable {

        String result = TransFloApi.getNewNotificationReports(mContext);
        Log.d(TAG, "notifications count result = " + result);

        JsonHandler<NotificationsCountModel> configModelHandler = new JsonHandler<>();
        // Construct return value
        return incrementTopicsMessages(result, configModelHandler);
    }

    @NonNull
    private NotificationsCountModel incrementTopicsMessages(String result, JsonHandler<NotificationsCountModel> configModelHandler) {
        Uri uri = TransFloContract.Notifications.CONTENT_URI;
        Cursor cursor = mContext.getContentResolver().query(uri, new String[]{"_id"}, "objectType =? AND already_read=?",
                new String[]{"Topic", "0"}, null);
        int localTopicsCnt = 0;
        if (cursor != null && cursor.moveToFirst()) {
            localTopicsCnt = cursor.getCount();
            cursor.close();
        }

        NotificationsCountModel notificationsCountModel = configModelHandler.fromJsonString(result, NotificationsCountModel.class);
        int unreadApiCount = notificationsCountModel.getNewNotifications();
        unreadApiCount += localTopicsCnt;
        notificationsCountModel.setNewNotifications(unreadApiCount);
        return notificationsCountModel;
    }

    private void sendLockBroadCast() {
        // Both broadcasts use the same action string and differ only in the boolean extra: true
        // here for lock, false in sendUnLockBroadCast.
        Intent intent = new Intent("com.vellaria.transflomobileplus.calark.cloudlogistics::activity_app_lock_action");
        intent.putExtra("com.vellaria.transflomobileplus.calark.cloudlogistics::extra_app_lock", true);
        mContext.sendBroadcast(intent);

    }

    private void sendUnLockBroadCast() {
        Intent intent = new Intent("com.vellaria.transflomobileplus.calark.cloudlogistics::activity_app_lock_action");
        intent.putExtra("com.vellaria.transflomobileplus.calark.cloudlogistics::extra_app_lock", false);
        mContext.sendBroadcast(intent);

    }
}
