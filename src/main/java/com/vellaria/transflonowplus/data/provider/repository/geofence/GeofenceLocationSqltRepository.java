/*
 * Persists GeofenceLocation objects in the geofence_location table's twelve columns, from _id to
 * miles_out, and rebuilds them from query cursors. FULL_PROJECTION, buildInsertSql,
 * getContentValues and bindElementFromCursor all list those columns in one fixed order.
 * bindElementFromCursor reads by position, so adding or moving a column means changing all four
 * together. A single insert or update uses ContentValues, while a batch insert uses one compiled
 * statement inside a transaction. Reads set the table on the caller's QueryUtils, and
 * getCollection forces the full projection so its rows can be bound.
 */
package com.vellaria.transflonowplus.data.provider.repository.geofence;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.support.annotation.NonNull;
import android.util.Log;

import com.vellaria.transflonowplus.TransFloApp;
import com.vellaria.transflonowplus.data.model.geofence.GeofenceLocation;
import com.vellaria.transflonowplus.data.provider.db.Database;
import com.vellaria.transflonowplus.data.provider.repository.SqltRepository;
import com.vellaria.transflonowplus.util.QueryUtils;

import java.util.List;
import java.util.Locale;

public class GeofenceLocationSqltRepository implements SqltRepository<GeofenceLocation> {
    private static final String TAG = "GFSqliteRepository";

    private SQLiteOpenHelper mDatabaseHelper;
    /**
     * This order is the positional order that bindElementFromCursor reads: index 0 is _id and
     * index 11 is miles_out.
     */
    private String[] FULL_PROJECTION = new String[] {
            "_id",
            "name",
            "event_id",
            "lat",
            "lon",
            "rad",
            "address",
            "intersection",
            "for_load",
            "stop_id",
            "load_id",
            "miles_out"
    };

    public GeofenceLocationSqltRepository(Context context) {
        // Takes the shared helper from Database.getDatabase; each method asks it for a readable or
        // writable database.
        mDatabaseHelper = Database.getDatabase(context);
    }

    @Override
    public long insert(GeofenceLocation fenceLocation) {
        // Logs the id before writing. With CONFLICT_REPLACE, a row that clashes on a unique
        // constraint is deleted and this one inserted; -1 is returned on error.
        TransFloApp.FileLogger.appendLog("Insert fence to db: " + fenceLocation.getId());
        SQLiteDatabase db      = mDatabaseHelper.getWritableDatabase();
        ContentValues  values  = getContentValues(fenceLocation);
        long           dbResId = db.insertWithOnConflict("geofence_location", null, values, SQLiteDatabase.CONFLICT_REPLACE);

        return dbResId;
    }

    @Override
    public void insert(List<GeofenceLocation> collection) {
        SQLiteDatabase     db        = mDatabaseHelper.getWritableDatabase();
        String             insertSql = buildInsertSql();
        // One transaction covers the batch. An exception on any element skips
        // setTransactionSuccessful, so endTransaction rolls back every row, not just the failing
        // one.
        db.beginTransaction();
        SQLiteStatement sqlStatement = db.compileStatement(insertSql);

        try {
            for(int i = 0; i < collection.size(); i++) {
                // Indexes 1 to 12 follow buildInsertSql's column order, and for_load is stored as
                // 1 or 0. Name, address and intersection go through bindString, which throws on
                // null and so aborts the batch.
                sqlStatement.bindLong(1, collection.get(i).getId());

                TransFloApp.FileLogger.appendLog("Insert fence to db: " + collection.get(i).getId());

                sqlStatement.bindString(2, collection.get(i).getName());
                sqlStatement.bindLong(3, collection.get(i).getEventId());
                sqlStatement.bindDouble(4, collection.get(i).getLatitude());
                sqlStatement.bindDouble(5, collection.get(i).getLongitude());
                sqlStatement.bindDouble(6, collection.get(i).getRadius());
                sqlStatement.bindString(7, collection.get(i).getAddress());
                sqlStatement.bindString(8, collection.get(i).getIntersection());
                // FOR LOAD
                sqlStatement.bindLong(9,
                        collection.get(i).isForLoad() ? 1 : 0);
                sqlStatement.bindLong(10, collection.get(i).getStopId());
                sqlStatement.bindLong(11, collection.get(i).getLoadId());
                sqlStatement.bindDouble(12, collection.get(i).getMiles());

                // The statement is a plain INSERT, not a replace, so a row that breaks a table
                // constraint throws and rolls back the whole batch.
                sqlStatement.execute();
                // Clears all twelve bindings before the next element is bound.
                sqlStatement.clearBindings();
            }
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            Log.e(TAG, "insertLocations: ", ex);
        }
        db.endTransaction();
    }

    @Override
    public int getCount(@NonNull QueryUtils queryDefinition) {
        SQLiteDatabase            db = mDatabaseHelper.getReadableDatabase();
        // Replaces the table name and projection on the caller's query object. The count is 0 when
        // no row comes back.
        queryDefinition.setTableName("geofence_location");
        String[] countCollumn = new String[] { "COUNT(*)" };
        queryDefinition.setTableProjection(countCollumn);
        Cursor cursor = queryDefinition.query(db);
        int count = 0;
        if(cursor.moveToFirst()) {
            count = cursor.getInt(0);
        }

        cursor.close();
        return count;
    }

    @Override
    public Cursor getCollection(@NonNull QueryUtils queryDefinition) {
        SQLiteDatabase db = mDatabaseHelper.getReadableDatabase();
        queryDefinition.setTableName("geofence_location");
        // Forces the twelve-column projection that bindElementFromCursor checks. The caller must
        // close the returned cursor.
        queryDefinition.setTableProjection(FULL_PROJECTION); // will not consider who ever calls to give me a crazy projection
        return queryDefinition.query(db);
    }

    @Override
    public GeofenceLocation getElement(@NonNull QueryUtils queryDefinition) {
        SQLiteDatabase db = mDatabaseHelper.getReadableDatabase();
        queryDefinition.setTableName("geofence_location");
        // Only the limit is set, so the query's own projection must give twelve columns in
        // FULL_PROJECTION order. Otherwise binding fails, a warning is logged and null is
        // returned, the same result as when nothing matches.
        queryDefinition.setLimit(1);
        Cursor cursor = queryDefinition.query(db);
        GeofenceLocation geofenceLocation = null;
        try {
            if(cursor.moveToFirst()) {
                geofenceLocation = bindElementFromCursor(cursor);
            }
        } catch (Exception ex) {
            Log.w(TAG, "getElement: ", ex);
        }

        cursor.close();

        return geofenceLocation;
    }

    @Override
    public void remove(String whereClause, String[] whereArgs) {
        int numRowsDeleted = 0;
        String args = "";
        // The arguments are joined only for the file log; for example, {"7"} becomes "7 --> ".
        if(whereArgs != null) {
            for(String s : whereArgs) {
                args += (s + " --> ");
            }
        }
        TransFloApp.FileLogger.appendLog("fence db remove called with params: " +
                "\n\t Selecton: " + whereClause + "\n\tSelectionArgs: " + args);

        SQLiteDatabase sqlDb = mDatabaseHelper.getWritableDatabase();

        // A null where clause deletes every row. The deleted count is only logged, not returned.
        numRowsDeleted = sqlDb.delete(
                "geofence_location",
                whereClause,
                whereArgs);

        Log.d(TAG, "rows deleted: " + numRowsDeleted);
    }

    @Override
    public int update(String whereClause, String[] whereArgs, GeofenceLocation geofenceLocation) {
        SQLiteDatabase sqLiteDatabase       = mDatabaseHelper.getWritableDatabase();
        ContentValues  updateValues         = getContentValues(geofenceLocation);

        // Writes all twelve columns, _id included, so each matched row takes the element's id.
        int affectedRows = sqLiteDatabase.update("geofence_location", updateValues, whereClause, whereArgs);

        return affectedRows;
    }

    @Override
    public GeofenceLocation bindElementFromCursor(@NonNull Cursor cursor) throws Exception {
        // Exactly twelve columns are required, and any other count is rejected before reading.
        if(cursor.getColumnCount() != FULL_PROJECTION.length) {
            throw new Exception("Binding only available with full table projection");
        }

        try {
            GeofenceLocation instance = new GeofenceLocation();

            instance.setId(cursor.getLong(0));
            instance.setName(cursor.getString(1));
            instance.setEventId(cursor.getInt(2));
            instance.setLatitude(cursor.getDouble(3));
            instance.setLongitude(cursor.getDouble(4));
            // Radius is read with getFloat, although the batch insert binds it with bindDouble, so
            // it comes back at float precision.
            instance.setRadius(cursor.getFloat(5));
            instance.setAddress(cursor.getString(6));
            instance.setIntersection(cursor.getString(7));
            // Any stored value other than 1 reads as false.
            instance.setIsForLoad(cursor.getInt(8) == 1);
            instance.setStopId(cursor.getInt(9));
            instance.setLoadId(cursor.getLong(10));
            // miles_out is read with getInt, so a stored value such as 12.7 comes back as 12.
            instance.setMiles(cursor.getInt(11));

            return instance;
        } catch (Exception e) {
            // Any read failure is rethrown with the same message as a column-count mismatch.
            throw new Exception("Binding only available with full table projection");
        }
    }

    private String buildInsertSql() {
        // %1s takes the first argument with minimum width 1, while %2$s to %13$s pick arguments by
        // index. Explicit indexes do not advance the ordinary counter, so the table name fills %1s
        // and the twelve column names follow in order, matching the twelve ? placeholders.
        String seludiumString = "INSERT INTO %1s (%2$s, %3$s, %4$s, %5$s, %6$s, %7$s, %8$s, %9$s, %10$s, %11$s, %12$s, %13$s) " +
                "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";


        String sql = String.format(
                Locale.getDefault(),
                seludiumString,
                "geofence_location",
                "_id",
                "name",
                "event_id",
                "lat",
                "lon",
                "rad",
                "address",
                "intersection",
                "for_load",
                "stop_id",
                "load_id",
                "miles_out");

        return sql;
    }

    @NonNull
    private ContentValues getContentValues(GeofenceLocation e) {
        ContentValues builder = new ContentValues();

        builder.put("_id", e.getId());
        builder.put("name", e.getName());
        builder.put("event_id", e.getEventId());
        builder.put("lat", e.getLatitude());
        builder.put("lon", e.getLongitude());
        builder.put("rad", e.getRadius());
        builder.put("address", e.getAddress());
        builder.put("intersection", e.getIntersection());
        // for_load uses the same 1 or 0 encoding as the batch insert.
        builder.put("for_load", e.isForLoad() ? 1 : 0);
        builder.put("stop_id", e.getStopId());
        builder.put("load_id", e.getLoadId());
        builder.put("miles_out", e.getMiles());

        return builder;
    }

}
