/*
 * Keeps triggered geofence records in the queued_fences table and maps rows of _id, request_id,
 * time_triggered and fence_json to SavedFenceId objects. A single insert or update writes
 * request_id, fence_json and time_triggered through getContentValues. The batch insert binds
 * request_id alone and does not set the other columns. Reads set the table on the caller's
 * QueryUtils, and getCollection forces the four-column projection. bindElementFromCursor requires
 * exactly four columns but copies only the request id and trigger time.
 */
package com.vellaria.transflonowplus.data.provider.repository.geofence;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.support.annotation.NonNull;

import com.vellaria.transflonowplus.TransFloApp;
import com.vellaria.transflonowplus.data.model.geofence.SavedFenceId;
import com.vellaria.transflonowplus.data.provider.db.Database;
import com.vellaria.transflonowplus.data.provider.repository.SqltRepository;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.util.QueryUtils;

import java.util.List;
import java.util.Locale;

/**
 * <p>Repository pattern for managing persistence on the QUEUED FENCES TABLE</p>
 */
public class QueuedFencesSqltRepository implements SqltRepository<SavedFenceId> {
    private static final String TAG = QueuedFencesSqltRepository.class.getSimpleName();
    /**
     * Columns in the order bindElementFromCursor reads them: request_id at index 1 and
     * time_triggered at index 2.
     */
    private String[] FULL_PROJECTION = new String[]{
            "_id",
            "request_id",
            "time_triggered",
            "fence_json"
    };

    private SQLiteOpenHelper mDatabaseHelper;

    public QueuedFencesSqltRepository(Context context) {
        mDatabaseHelper = Database.getDatabase(context);
    }

    @Override
    public long insert(SavedFenceId queuedFences) {
        SQLiteDatabase db      = mDatabaseHelper.getWritableDatabase();
        ContentValues  values  = getContentValues(queuedFences);
        // Replaces any row that clashes on a unique constraint. The result is the new row id, or
        // -1 on error.
        long           dbResId = db.insertWithOnConflict("queued_fences", null, values, SQLiteDatabase.CONFLICT_REPLACE);

        return dbResId;
    }

    @Override
    public void insert(List<SavedFenceId> fenceList) {
        SQLiteDatabase     db        = mDatabaseHelper.getWritableDatabase();
        String             insertSql = buildInsertSql();
        // The batch shares one transaction, so an exception on any element rolls back every insert
        // already made in it.
        db.beginTransaction();
        SQLiteStatement sqlStatement = db.compileStatement(insertSql);

        try {
            for(int i = 0; i < fenceList.size(); i++) {
                // Only request_id is bound. A null id makes bindString throw and aborts the batch.
                sqlStatement.bindString(1, fenceList.get(i).getRequestId());
                sqlStatement.executeInsert();
            }
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            Log.e(TAG, "insertQueueFencesTable: " + ex);
        }
        db.endTransaction();
    }

    @Override
    public int getCount(@NonNull QueryUtils queryDefinition) {
        SQLiteDatabase db = mDatabaseHelper.getReadableDatabase();
        // Sets the table and projection on the caller's query object, replacing what it held. The
        // count is 0 when no row comes back.
        queryDefinition.setTableName("queued_fences");
        queryDefinition.setTableProjection(new String[]{"COUNT(*)"});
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
        queryDefinition.setTableName("queued_fences");
        // Forcing the projection keeps the cursor bindable. The caller owns the cursor and must
        // close it.
        queryDefinition.setTableProjection(FULL_PROJECTION);

        return queryDefinition.query(db);
    }

    @Override
    public SavedFenceId getElement(@NonNull QueryUtils queryDefinition) {
        SQLiteDatabase db = mDatabaseHelper.getReadableDatabase();
        queryDefinition.setTableName("queued_fences");
        // No projection is set, so the query must already yield four columns in FULL_PROJECTION
        // order. Otherwise the bind throws, a warning is logged and null is returned, as when
        // nothing matches.
        queryDefinition.setLimit(1);

        Cursor cursor = queryDefinition.query(db);
        SavedFenceId queuedFence = null;

        try {
            if(cursor.moveToFirst()) {
                queuedFence = bindElementFromCursor(cursor);
            }
        } catch (Exception ex) {
            Log.w(TAG, "getQueuedFenceElement: " + ex);
        }

        cursor.close();

        return queuedFence;
    }

    @Override
    public void remove(String whereClause, String[] whereArgs) {
        int numRowsDeleted = 0;
        String args = "";
        // The arguments are joined only for the log text; for example, {"r1","r2"} gives "r1 -->
        // r2 --> ".
        if(whereArgs != null) {
            for(String s : whereArgs) {
                args += (s + " --> ");
            }
        }
        TransFloApp.FileLogger.appendLog("QUEUED FENCE db remove called with params: " +
            "\n\t Selecton: " + whereClause + "\n\tSelectionArgs: " + args);

        SQLiteDatabase sqlDb = mDatabaseHelper.getWritableDatabase();

        // With a null where clause, every row in the table is deleted.
        numRowsDeleted = sqlDb.delete(
                "queued_fences",
                whereClause,
                whereArgs);

        TransFloApp.FileLogger.appendLog("QUEUED_FENCE TABLE DELETE ROW: " + numRowsDeleted);
    }

    @Override
    public int update(String whereClause, String[] whereArgs, SavedFenceId element) {
        SQLiteDatabase sqLiteDatabase       = mDatabaseHelper.getWritableDatabase();
        ContentValues  updateValues         = getContentValues(element);

        // Matched rows get all three values from getContentValues, and a null field in the element
        // writes NULL.
        int affectedRows = sqLiteDatabase.update("queued_fences", updateValues, whereClause, whereArgs);

        return affectedRows;
    }

    @Override
    public SavedFenceId bindElementFromCursor(Cursor cursor) throws Exception {
        // A column count other than four is rejected before any value is read.
        if(cursor.getColumnCount() != FULL_PROJECTION.length) {
            throw new Exception("Binding only available with full table projection");
        }

        try {
            SavedFenceId queueFence = new SavedFenceId();

            // Index 0 (_id) and index 3 (fence_json) are not copied, so a bound SavedFenceId
            // carries neither the row id nor the fence JSON from the table.
            queueFence.setRequestId(cursor.getString(1));
            queueFence.setTimeTriggered(cursor.getString(2));

            return queueFence;

        } catch (Exception ex) {
            // Read failures reuse the column-count message.
            throw new Exception("Binding only available with full table projection");
        }
    }

    /**
     * <p>Example: INSERT INTO queued_fences (request_id) VALUES (?)</p>
     * @return the insert query for the local queued_fences table
     */
    private String buildInsertSql() {
        // %1s and %2s are plain specifiers with minimum width 1, filled in order by the table name
        // and column name.
        String seludiumString = "INSERT INTO %1s (%2s) VALUES (?)";


        String sql = String.format(
                Locale.getDefault(),
                seludiumString,
                "queued_fences",
                "request_id");

        return sql;
    }

    @NonNull
    private ContentValues getContentValues(SavedFenceId e) {
        ContentValues builder = new ContentValues();

        builder.put("request_id", e.getRequestId());
        // These three keys are what the single insert and update write; _id is not among them.
        builder.put("fence_json", e.getFenceJson());
        builder.put("time_triggered", e.getTimeTriggered());

        return builder;
    }
}
