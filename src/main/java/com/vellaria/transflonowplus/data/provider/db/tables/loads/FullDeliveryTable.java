/*
 * Creates the table that stores one JSON text per load, keyed by the load id.
 */
package com.vellaria.transflonowplus.data.provider.db.tables.loads;

import android.database.sqlite.SQLiteDatabase;

import com.vellaria.transflonowplus.data.provider.db.tables.utils.TransFloTable;

/**
 * One row per load opened in full: its full model as JSON under the load id.
 */
public class FullDeliveryTable extends TransFloTable {
    public static final String TABLE_NAME = "deliveries";

    public interface DeliveriesColumns {
        String DELIVERY_FULL_MODEL = "delivery_full_model";
    }

    /**
     * _id is the load id; storing a load again replaces its row.
     */
    public static void onCreate(SQLiteDatabase db) {
        // Because _id is INTEGER PRIMARY KEY it is SQLite's rowid, so an insert without an _id
        // gets the next free number instead of failing; the model column is NOT NULL, so an insert
        // without it is rejected.
        db.execSQL("CREATE TABLE " + TABLE_NAME + " (" +
                _ID + " INTEGER PRIMARY KEY ON CONFLICT REPLACE, " +
                DeliveriesColumns.DELIVERY_FULL_MODEL + " TEXT NOT NULL" +
                ")");
    }
}
