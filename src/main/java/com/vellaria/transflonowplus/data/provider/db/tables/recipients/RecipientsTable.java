/*
 * Creates the recipients table keyed by recipient_id and adds remote_registration when upgrading
 * from version 14 or earlier. The create script already has that column, so the upgrade only
 * applies to older tables, and hasColumn keeps it from being added twice.
 */
package com.vellaria.transflonowplus.data.provider.db.tables.recipients;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.vellaria.transflonowplus.data.provider.db.tables.utils.TransFloTable;

/**
 * RecipientsTable handles all the logic, such as creating and upgrading for the recipients table.
 *
 * <br><b>Table Fields</b><br>
 * recipient_id <i>TEXT PRIMARY KEY</i><br>
 * recipient_name <i>TEXT</i><br>
 * recipient_type <i>TEXT</i><br>
 * logo_url <i>TEXT</i><br>
 * performRegistrationValidation <i>INTEGER DEFAULT 0</i><br>
 * remote_registration <i>INTEGER DEFAULT 0</i> (version 15)<br>
 */
public class RecipientsTable extends TransFloTable {
    public static final String TABLE_NAME = "recipients";

    /**
     * recipient_id is the key the registration fields, rooms and messages reference.
     */
    private static final String SCRIPT_CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " (" +
            "recipient_id TEXT PRIMARY KEY NOT NULL, " +
            "recipient_name TEXT, " +
            "recipient_type TEXT, " +
            "logo_url TEXT, " +
            "performRegistrationValidation INTEGER DEFAULT 0, " +
            "remote_registration INTEGER DEFAULT 0" +
            ")";

    /**
     * recipient_id is TEXT, so unlike an INTEGER PRIMARY KEY it is not the rowid, and with no
     * conflict clause a second insert with the same id fails on the key instead of replacing the
     * row; the flag columns are integers defaulting to 0, as SQLite has no boolean type.
     */
    public static void onCreate(SQLiteDatabase db) {
        db.execSQL(SCRIPT_CREATE_TABLE);
    }

    /**
     * Version 15 adds remote_registration. The database may call this more than once for one
     * upgrade, so the column is added only when missing.
     */
    public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion <= 14 && newVersion >= 15 && !hasColumn(db, "remote_registration")) {
            // Because the column has DEFAULT 0, SQLite fills every existing row with 0. For
            // example, an upgrade from 13 to 15 adds it, and one from 15 to 16 skips it.
            db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN remote_registration INTEGER DEFAULT 0");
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
