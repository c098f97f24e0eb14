/*
 * Defines the tod_batch table, one text payload per row tagged with a division id. The table is
 * created by onCreate on a fresh install, or by onUpgrade when an older database reaches version
 * 6. Both methods run the same CREATE TABLE text, so a column change must be made in both.
 */
package com.vellaria.transflonowplus.data.provider.db.tables.tod;

import android.database.sqlite.SQLiteDatabase;

import com.vellaria.transflonowplus.data.provider.db.tables.utils.TransFloTable;

public class TODCacheTable extends TransFloTable {
    public static final String TABLE_NAME = "tod_batch";
    public interface TODBatchColumns {
        String DIVISION_ID = "division_id";
        String TOD_BATCH_MODEL_LIST = "batch_model";
    }

    public static void onCreate(SQLiteDatabase db) {
        // UNIQUE on _id with ON CONFLICT REPLACE makes an insert that carries an existing _id
        // replace that row instead of failing.
        db.execSQL("CREATE TABLE " + TABLE_NAME + " (" +
                _ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                TODBatchColumns.DIVISION_ID + " TEXT NOT NULL," +
                TODBatchColumns.TOD_BATCH_MODEL_LIST + " TEXT NOT NULL," +
                "UNIQUE (" + _ID + ") ON CONFLICT REPLACE" +
                ")");
    }

    public static void onUpgrade(
            SQLiteDatabase db,
            int oldVersion,
            int newVersion) {

        // Runs only when the upgrade crosses from 5 or below to 6 or above: 5→7 creates the table,
        // while 6→7 leaves it alone.
        if(oldVersion <= 5 && newVersion >= 6) {
            db.execSQL("CREATE TABLE " + TABLE_NAME + " (" +
                    _ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                    TODBatchColumns.DIVISION_ID + " TEXT NOT NULL," +
                    TODBatchColumns.TOD_BATCH_MODEL_LIST + " TEXT NOT NULL," +
                    "UNIQUE (" + _ID + ") ON CONFLICT REPLACE" +
                    ")");
        }
    }
}
