/*
 * Defines the queued_fences table, which holds fence entries keyed by request id with the trigger
 * time and the fence as JSON text. At most one row is kept per non-null request id. onUpgrade
 * discards the queue and recreates the table empty.
 */
package com.vellaria.transflonowplus.data.provider.db.tables.geofence;

import android.database.sqlite.SQLiteDatabase;

import com.vellaria.transflonowplus.data.provider.db.tables.utils.TransFloTable;

public class QueuedFenceTable extends TransFloTable {
    public static final String TABLE_NAME = "queued_fences";

    public static final String COLUMN_TIME_TRIGGERED = "time_triggered";
    public static final String COLUMN_REQUEST_ID = "request_id";
    public static final String COLUMN_FENCE_JSON = "fence_json";

    /**
     * The time and the fence are stored as TEXT. Inserting a request_id that is already present
     * deletes the old row and inserts the new one with a new _id, so the latest entry for an id
     * wins.
     */
    public static final String SCRIPT_CREATE_TABLE_V1 = "CREATE TABLE " + TABLE_NAME + "(" +
                                                            "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                                                            COLUMN_TIME_TRIGGERED + " TEXT, " +
                                                            COLUMN_REQUEST_ID + " TEXT, " +
                                                            COLUMN_FENCE_JSON + " TEXT, " +
                                                            "UNIQUE" + " (" + COLUMN_REQUEST_ID + ")" + " ON CONFLICT REPLACE)";

    public static void onCreate(SQLiteDatabase db) {
        db.execSQL(SCRIPT_CREATE_TABLE_V1);
    }

    /**
     * Any rows still queued are lost. IF EXISTS lets this also run before the table has ever been
     * created.
     */
    public static void onUpgrade(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);

        onCreate(db);
    }
}
