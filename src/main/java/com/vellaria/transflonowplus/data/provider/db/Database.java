package com.vellaria.transflonowplus.data.provider.db;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Database allows access to the SQLiteOpenHelper object for this application.
 */
public class Database {
    private static TransFloDatabase sTransFloDatabase;

    /**
     * Lazily creates one shared helper per process; later calls ignore the context passed in.
     */
    public static SQLiteOpenHelper getDatabase(Context context) {
        if (sTransFloDatabase == null) {
            sTransFloDatabase = new TransFloDatabase(context);
        }
        return sTransFloDatabase;
    }
}
