/*
 * Creates the chat room table, which keeps a count of new messages for each recipient. Because of
 * its uniqueness rule, code that updates a room by inserting replaces the whole row instead of
 * merging into it.
 */
package com.vellaria.transflonowplus.data.provider.db.tables.messages;

import android.database.sqlite.SQLiteDatabase;

import com.vellaria.transflonowplus.data.provider.db.tables.utils.RecipientColumns;
import com.vellaria.transflonowplus.data.provider.db.tables.utils.TransFloTable;

/**
 * RecipientRoomsTable handles all the logic, such as creating and upgrading for the chat rooms
 * table: one row per recipient with its count of new messages.
 *
 * <br><b>Table Fields</b><br>
 * _id <i>INTEGER PRIMARY KEY AUTOINCREMENT</i><br>
 * new_messages <i>INTEGER DEFAULT 0</i><br>
 * recipient_id_fk <i>TEXT UNIQUE</i>, deleted with its recipient<br>
 */
public class RecipientRoomsTable extends TransFloTable implements RecipientColumns {
    public static final String TABLE_NAME = "recipient_rooms";
    /**
     * Replacing a room resets this count: an insert for a recipient whose room holds 3 that does
     * not give the column stores 0.
     */
    public static final String COLUMN_NEW_MESSAGES = "new_messages";

    /**
     * A second row for the same recipient replaces the first.
     */
    private static final String SCRIPT_CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " (" +
            _ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            COLUMN_NEW_MESSAGES + " INTEGER DEFAULT 0, " +
            RECIPIENT_ID_REFERENCE + ", " +
            "UNIQUE (" + COLUMN_RECIPIENT_ID_FK + ") ON CONFLICT REPLACE" +
            ")";

    /**
     * A replaced room also gets a new _id, because the old row is deleted and AUTOINCREMENT never
     * reuses a value.
     */
    public static void onCreate(SQLiteDatabase db) {
        db.execSQL(SCRIPT_CREATE_TABLE);
    }

    /**
     * Called on every upgrade regardless of version, so any change added here needs its own
     * version check.
     */
    public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // There is nothing to upgrade at this time.
    }
}
