/*
 * Creates the table behind the deliveries list: a generated _id, the delivery id, the short model
 * as JSON text, and the state, status, date and recipient values kept beside it so that queries
 * can filter and sort without parsing the JSON.
 */
package com.vellaria.transflonowplus.data.provider.db.tables.loads;

import android.database.sqlite.SQLiteDatabase;

import com.vellaria.transflonowplus.data.provider.db.tables.utils.TransFloTable;

/**
 * The deliveries list: each load's short model as JSON, with the values the lists filter and
 * count by.
 */
public class ShortDeliveryTable extends TransFloTable {
    public static final String TABLE_NAME = "short_deliveries";

    public interface ShortDeliveryColumns {
        String DELIVERY_ID = "delivery_id";
        String DATA = "data";
        String DELIVERY_STATE = "delivery_state";
        String DELIVERY_STATUS = "delivery_status";
        String DELIVERY_DATE = "delivery_date";
        String RECIPIENT_ID = "recipient_id";
    }

    /**
     * A delivery stored again under the same delivery_id replaces the earlier row.
     */
    public static void onCreate(SQLiteDatabase db) {
        // Replacing deletes the old row and inserts a new one, so with AUTOINCREMENT the delivery
        // gets a fresh _id: delivery 42 stored at _id 5 and stored again moves to a higher _id,
        // and 5 is never reused; columns the new insert leaves out become NULL.
        db.execSQL("CREATE TABLE " + TABLE_NAME + " (" +
                _ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                ShortDeliveryColumns.DELIVERY_ID + " INTEGER NOT NULL, " +
                ShortDeliveryColumns.DATA + " TEXT NOT NULL, " +
                ShortDeliveryColumns.DELIVERY_STATE + " TEXT, " +
                ShortDeliveryColumns.DELIVERY_STATUS + " TEXT, " +
                ShortDeliveryColumns.DELIVERY_DATE + " INTEGER, " +
                ShortDeliveryColumns.RECIPIENT_ID + " TEXT, " +
                "UNIQUE (" + ShortDeliveryColumns.DELIVERY_ID + ") ON CONFLICT REPLACE" +
                ")");
    }
}
