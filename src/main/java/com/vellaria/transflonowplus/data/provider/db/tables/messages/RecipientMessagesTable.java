/*
 * Creates the chat message table and adds the load_number column when upgrading from version 10.
 * onCreate writes the full current schema, so onUpgrade only patches a table that already exists;
 * the foreign-key clause comes from RECIPIENT_ID_REFERENCE in RecipientColumns.
 */
package com.vellaria.transflonowplus.data.provider.db.tables.messages;

import android.database.sqlite.SQLiteDatabase;

import com.vellaria.transflonowplus.data.provider.db.tables.utils.RecipientColumns;
import com.vellaria.transflonowplus.data.provider.db.tables.utils.TransFloTable;

/**
 * RecipientMessagesTable handles all the logic, such as creating and upgrading for the chat
 * messages table.
 *
 * <br><b>Table Fields</b><br>
 * _id <i>INTEGER PRIMARY KEY</i><br>
 * timestamp <i>INTEGER NOT NULL</i><br>
 * direction <i>INTEGER NOT NULL</i> (0 date row, 1 from the user, 2 from the recipient)<br>
 * message <i>TEXT</i><br>
 * sender <i>TEXT</i><br>
 * load_id <i>INTEGER DEFAULT 0</i><br>
 * load_number <i>TEXT</i> (version 11)<br>
 * recipient_id_fk <i>TEXT</i>, deleted with its recipient<br>
 */
public class RecipientMessagesTable extends TransFloTable implements RecipientColumns {
    public static final String TABLE_NAME = "recipient_messages";

    /**
     * _id is INTEGER PRIMARY KEY: a row inserted with an existing _id replaces the stored one.
     */
    private static final String SCRIPT_CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " (" +
            _ID + " INTEGER PRIMARY KEY ON CONFLICT REPLACE, " +
            "timestamp INTEGER NOT NULL, " +
            "direction INTEGER NOT NULL, " +
            "message TEXT, " +
            "sender TEXT, " +
            "load_id INTEGER DEFAULT 0, " +
            "load_number TEXT, " +
            RECIPIENT_ID_REFERENCE +
            ")";

    /**
     * Builds the table with load_number already in it, so a fresh install needs no upgrade step.
     */
    public static void onCreate(SQLiteDatabase db) {
        db.execSQL(SCRIPT_CREATE_TABLE);
    }

    /**
     * Version 11 adds load_number. A table made at version 10 or later by onCreate already has it,
     * so only one made at exactly version 10 gets the column here.
     */
    public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion == 10 && newVersion >= 11) {
            // Existing rows get NULL in load_number, since the column has no default. For example,
            // an upgrade from 10 to 12 runs this once, and one from 11 to 12 skips it.
            db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN load_number TEXT");
        }
    }
}
