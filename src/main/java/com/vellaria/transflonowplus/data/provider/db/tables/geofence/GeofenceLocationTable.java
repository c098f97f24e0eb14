/*
 * Defines the geofence_location table, which stores fence points with coordinates, radius, address
 * details and stop and load numbers. The column constants are public so other code can name
 * columns when reading and writing rows. onCreate always builds the twelve-column schema with an
 * index on latitude and longitude. onUpgrade does not migrate anything: it drops the table and
 * calls onCreate, so stored locations are lost on each upgrade that reaches it. TransFloDatabase
 * calls onCreate when the table first appears at version 10 and onUpgrade at version 12.
 */
package com.vellaria.transflonowplus.data.provider.db.tables.geofence;

import android.database.sqlite.SQLiteDatabase;

import com.vellaria.transflonowplus.data.provider.db.tables.utils.TransFloTable;

/**
 * Geofence Location Table.
 *
 * Table Fields
 * ---------------------
 * _id INTEGER PRIMARY KEY
 * name TEXT
 * event_id INTEGER NOT NULL
 * lat REAL NOT NULL
 * lon REAL NOT NULL
 * rad REAL NOT NULL
 * address TEXT
 * intersection TEXT
 * for_load INTEGER NOT NULL
 * stop_id INTEGER NOT NULL
 * load_id INTEGER
 * miles_out INTEGER
 */
public class GeofenceLocationTable extends TransFloTable {
    public static final String TABLE_NAME = "geofence_location";

    public static final String COLUMN_LOCATION_NAME = "name";
    public static final String COLUMN_EVENT = "event_id";
    public static final String COLUMN_LAT = "lat";
    public static final String COLUMN_LON = "lon";
    /**
     * Declared REAL in the schema onCreate builds, so fractional radii are kept.
     */
    public static final String COLUMN_RADIUS = "rad";
    public static final String COLUMN_ADDRESS = "address";
    public static final String COLUMN_INTERSECTION = "intersection";

    /**
     * These four columns exist only in the schema onCreate builds. for_load and stop_id are NOT
     * NULL with no default, so every insert has to supply them or it fails.
     */
    public static final String COLUMN_IS_LOAD = "for_load";
    public static final String COLUMN_STOP_ID = "stop_id";
    public static final String COLUMN_LOAD_NUMBER = "load_id";
    public static final String COLUMN_MILES = "miles_out";

    // This was the original table schema.
    private static final String SCRIPT_CREATE_TABLE_V1 = "CREATE TABLE " + TABLE_NAME +
                                                         "(" + "_id" + " INTEGER PRIMARY KEY, " +
                                                               COLUMN_LOCATION_NAME + " TEXT, " +
                                                               COLUMN_EVENT + " INTEGER NOT NULL, " +
                                                               COLUMN_LAT + " REAL NOT NULL, " +
                                                               COLUMN_LON + " REAL NOT NULL, " +
                                                               COLUMN_RADIUS + " INTEGER NOT NULL, " +
                                                               COLUMN_ADDRESS + " TEXT, " +
                                                               COLUMN_INTERSECTION + " TEXT, " +
                                                               "UNIQUE" + " (" + "_id" + ")" + " ON CONFLICT REPLACE)";

    // This is the table schema currently used by the application.
    private static final String SCRIPT_CREATE_TABLE_V2 = "CREATE TABLE " + TABLE_NAME +
                                                         "(" + "_id" + " INTEGER PRIMARY KEY, " +
                                                               COLUMN_LOCATION_NAME + " TEXT, " +
                                                               COLUMN_EVENT + " INTEGER NOT NULL, " +
                                                               COLUMN_LAT + " REAL NOT NULL, " +
                                                               COLUMN_LON + " REAL NOT NULL, " +
                                                               COLUMN_RADIUS + " REAL NOT NULL, " +
                                                               COLUMN_ADDRESS + " TEXT, " +
                                                               COLUMN_INTERSECTION + " TEXT, " +
                                                               COLUMN_IS_LOAD + " INTEGER NOT NULL, " +
                                                               COLUMN_STOP_ID + " INTEGER NOT NULL, " +
                                                               COLUMN_LOAD_NUMBER + " INTEGER, " +
                                                               COLUMN_MILES + " INTEGER, " +
                                                               "UNIQUE" + " (" + "_id" + ")" + " ON CONFLICT REPLACE)";

    // Index on the latitude and longitude columns
    private static final String SCRIPT_CREATE_INDEX_1 =  "CREATE INDEX " +
                                                         "GEOFENCE_LOC_INDX_LAT_LON on " +
                                                         TABLE_NAME + " (" + COLUMN_LAT + ", " + COLUMN_LON + ")";

    /**
     * Builds the current schema. Because of UNIQUE(_id) ON CONFLICT REPLACE, inserting a row with
     * an existing _id, say 5, replaces the stored row 5 rather than raising a constraint error.
     */
    public static void onCreate(SQLiteDatabase db) {
        db.execSQL(SCRIPT_CREATE_TABLE_V2);
        // Runs after the table exists, since the index refers to its lat and lon columns. Lookups
        // by coordinate pair can then use it.
        db.execSQL(SCRIPT_CREATE_INDEX_1);
    }

    /**
     * Ignores both version numbers, so every call has the same effect whatever range it is given.
     */
    public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // IF EXISTS keeps this from failing when the table is absent. Dropping the table also
        // removes its index, so onCreate can create the index again without a name clash.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);

        onCreate(db);
    }
}
