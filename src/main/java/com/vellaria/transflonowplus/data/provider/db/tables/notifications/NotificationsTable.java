/*
 * Creates the notifications table and, when upgrading from version 13 or earlier, adds the action
 * and action_label columns. onCreate already includes both columns, so onUpgrade only touches
 * tables made before them. It checks each column through hasColumn before altering the table, so a
 * repeated call does not fail on a duplicate column. Rows are matched for replacement by
 * notificationId, not by _id.
 */
package com.vellaria.transflonowplus.data.provider.db.tables.notifications;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.vellaria.transflonowplus.data.provider.db.tables.utils.NotificationColumns;
import com.vellaria.transflonowplus.data.provider.db.tables.utils.TransFloTable;

/**
 * NotificationsTable handles all the logic, such as creating and upgrading for the notifications
 * table (commands are kept here too, with objectType "Command").
 *
 * <br><b>Table Fields</b><br>
 * _id <i>INTEGER PRIMARY KEY AUTOINCREMENT</i><br>
 * notificationId <i>TEXT UNIQUE</i><br>
 * recipientId, title, objectId, objectType, messageHtml <i>TEXT</i><br>
 * timestamp <i>INTEGER</i><br>
 * already_read <i>INTEGER DEFAULT 0</i><br>
 * action, action_label <i>TEXT</i> (version 14)<br>
 */
public class NotificationsTable extends TransFloTable implements NotificationColumns {
    public static final String TABLE_NAME = "notifications";

    /**
     * A notification stored again under the same notificationId replaces the earlier row.
     */
    private static final String SCRIPT_CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " (" +
            NotificationColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            NOTIFICATION_ID + " TEXT, " +
            RECIPIENT_ID + " TEXT, " +
            TITLE + " TEXT, " +
            OBJECT_ID + " TEXT, " +
            OBJECT_TYPE + " TEXT, " +
            MESSAGE_HTML + " TEXT, " +
            TIMESTAMP + " INTEGER, " +
            ALREADY_READ + " INTEGER DEFAULT 0, " +
            ACTION + " TEXT, " +
            ACTION_LABEL + " TEXT, " +
            "UNIQUE (" + NOTIFICATION_ID + ") ON CONFLICT REPLACE" +
            ")";

    public static void onCreate(SQLiteDatabase db) {
        // SQLite treats NULL values as distinct under UNIQUE, so rows without a notificationId are
        // never replaced; a row with one is replaced in full, so already_read goes back to 0
        // unless the new insert sets it.
        db.execSQL(SCRIPT_CREATE_TABLE);
    }

    /**
     * Version 14 adds action and action_label. The database may call this more than once for one
     * upgrade, so each column is added only when missing.
     */
    public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // For example, 12 to 15 and 13 to 14 add the columns, while 14 to 15 skips them; existing
        // rows get NULL in both, since neither has a default.
        if (oldVersion <= 13 && newVersion >= 14) {
            if (!hasColumn(db, ACTION)) {
                db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + ACTION + " TEXT");
            }
            if (!hasColumn(db, ACTION_LABEL)) {
                db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + ACTION_LABEL + " TEXT");
            }
        }
    }

    private static boolean hasColumn(SQLiteDatabase db, String column) {
        try (Cursor cursor = db.rawQuery("PRAGMA table_info(" + TABLE_NAME + ")", null)) {
            while (cursor.moveToNext()) {
                if (column.equals(cursor.getString(cursor.getColumnIndex("name")))) {
                    return true;
                }
            }
        }
        return false;
    }
}
