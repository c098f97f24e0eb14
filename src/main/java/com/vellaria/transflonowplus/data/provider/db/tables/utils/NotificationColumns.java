/*
 * Column-name constants for notification rows, mixing camelCase and snake_case, so queries must
 * use them verbatim. _ID has the same value as TransFloTable._ID.
 */
package com.vellaria.transflonowplus.data.provider.db.tables.utils;

public interface NotificationColumns {
    String _ID = "_id";
    String OBJECT_ID = "objectId";
    String RECIPIENT_ID = "recipientId";
    String OBJECT_TYPE = "objectType";
    String ACTION = "action";
    String TITLE = "title";
    String ACTION_LABEL = "action_label";
    String MESSAGE_HTML = "messageHtml";
    String NOTIFICATION_ID = "notificationId";
    String TIMESTAMP = "timestamp";
    String ALREADY_READ = "already_read";
}
