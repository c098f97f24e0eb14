/*
 * Defines the completed_fences table, which holds one row per completed request id, and rebuilds
 * it empty on upgrade.
 */
package com.vellaria.transflonowplus.data.provider.db.tables.geofence;

import android.database.sqlite.SQLiteDatabase;

import com.vellaria.transflonowplus.data.provider.db.tables.utils.TransFloTable;

public class CompletedStopFenceTable extends TransFloTable {
    public static final String TABLE_NAME = "completed_fences";

    public static final String COLUMN_COMPLETED_FENCE = "completed_request_id";

    /**
     * With UNIQUE ... ON CONFLICT REPLACE, inserting an id that is already present deletes the old
     * row and adds a new one with a fresh _id, instead of failing.
     */
    public static final String SCRIPT_CREATE_TABLE_V1 = "CREATE TABLE " + TABLE_NAME + "(" +
                                                            "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                                                            COLUMN_COMPLETED_FENCE + " TEXT, " +
                                                            "UNIQUE" + " (" + COLUMN_COMPLETED_FENCE + ")" + " ON CONFLICT REPLACE)";

    public static void onCreate(SQLiteDatabase db) {
        db.execSQL(SCRIPT_CREATE_TABLE_V1);
    }

    /**
     * Drops all stored rows, then recreates the empty table.
     */
    public static void onUpgrade(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);

        onCreate(db);
    }
}
