package com.vellaria.transflonowplus.data.provider.db.tables.breadcrumb;

import android.database.sqlite.SQLiteDatabase;

import com.vellaria.transflonowplus.data.provider.db.tables.utils.TransFloTable;

/**
 * BreadcrumbTable handles all the logic, such as creating and upgrading for
 * the breadcrumb table.
 *
 * <p/>
 * <br><b>Table Fields</b><br>
 * _id <i>INTEGER PRIMARY KEY</i><br>
 * timestamp <i>INTEGER NOT NULL</i><br>
 * sent <i>INTEGER NOT NULL</i><br>
 * latitude <i>REAL NOT NULL</i><br>
 * longitude <i>REAL NOT NULL</i><br>
 */
public class BreadcrumbTable extends TransFloTable {
    public static final String TABLE_NAME = "breadcrumb";

    /**
     * _id is INTEGER PRIMARY KEY, so it aliases the rowid and is assigned automatically when an
     * insert omits it.
     */
    private static final String SCRIPT_CREATE_TABLE_V1 = "CREATE TABLE "+TABLE_NAME+" (" +
                                                         "_id" + " INTEGER PRIMARY KEY,"+
                                                         BreadcrumbTableColumns.TIMESTAMP + " INTEGER NOT NULL, "+
                                                         BreadcrumbTableColumns.SENT + " INTEGER NOT NULL, "+
                                                         BreadcrumbTableColumns.LATITUDE + " REAL NOT NULL," +
                                                         BreadcrumbTableColumns.LONGITUDE + " REAL NOT NULL " +
                                                         ")";

    /**
     * The composite index serves filters on timestamp alone or on timestamp with sent, but not on
     * sent alone.
     */
    private static final String SCRIPT_CREATE_INDEX_1_TABLE_V9 =  "CREATE INDEX " + "BREADCRUMB_INDX on " + TABLE_NAME + " (" + BreadcrumbTableColumns.TIMESTAMP + ", " + BreadcrumbTableColumns.SENT +")";

    public interface BreadcrumbTableColumns {
        String TIMESTAMP = "timestamp";
        String SENT = "sent";
        String LATITUDE = "latitude";
        String LONGITUDE = "longitude";
    }

    public static void onCreate(SQLiteDatabase db) {
        db.execSQL(SCRIPT_CREATE_TABLE_V1+"");
        db.execSQL(SCRIPT_CREATE_INDEX_1_TABLE_V9);
    }

    /**
     * Called only when upgrading from 8 or below to 9 or above, and creates the table then.
     */
    public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The table first appears at version 9
        if (oldVersion <= 8 && newVersion >= 9) {
            db.execSQL(SCRIPT_CREATE_TABLE_V1+"");
            db.execSQL(SCRIPT_CREATE_INDEX_1_TABLE_V9);
        }
    }
}
