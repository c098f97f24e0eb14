/*
 * Stores completed geofence request ids in the completed_fences table and maps each row's single
 * completed_request_id column to a CompletedFence. A single insert and update write through
 * getContentValues, while a batch insert uses a compiled statement built by buildInsertSql. Reads
 * set the table name on the caller's QueryUtils and run it on the helper's database.
 * bindElementFromCursor accepts only a one-column cursor, and getCollection guarantees that by
 * forcing the projection.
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
import com.vellaria.transflonowplus.data.model.geofence.CompletedFence;
import com.vellaria.transflonowplus.data.provider.db.Database;
import com.vellaria.transflonowplus.data.provider.repository.SqltRepository;
import com.vellaria.transflonowplus.util.QueryUtils;

import java.util.List;
import java.util.Locale;

public class CompletedFencesSqltRepository implements SqltRepository<CompletedFence> {
    /**
     * Column list for full reads. Its length, one, is the column count that bindElementFromCursor
     * demands.
     */
    private String[] FULL_PROJECTION = new String[]{
            "completed_request_id"
    };

    private SQLiteOpenHelper mDatabaseHelper;

    public CompletedFencesSqltRepository(Context context) {
        // The helper comes from Database.getDatabase, and every method below asks it for a
        // readable or writable database.
        mDatabaseHelper = Database.getDatabase(context);
    }

    @Override
    public long insert(CompletedFence completedFence) {
        SQLiteDatabase db      = mDatabaseHelper.getWritableDatabase();
        ContentValues  values  = getContentValues(completedFence);
        // CONFLICT_REPLACE deletes any row that clashes on a unique constraint, then inserts this
        // one. The result is the new row id, or -1 on error.
        long           dbResId = db.insertWithOnConflict("completed_fences", null, values, SQLiteDatabase.CONFLICT_REPLACE);

        return dbResId;
    }

    @Override
    public void insert(List<CompletedFence> collection) {
        SQLiteDatabase     db        = mDatabaseHelper.getWritableDatabase();
        String             insertSql = buildInsertSql();
        // The whole batch is one transaction. If any bind or insert throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back every row, including
        // those already inserted.
        db.beginTransaction();
        SQLiteStatement sqlStatement = db.compileStatement(insertSql);

        try {
            for(int i = 0; i < collection.size(); i++) {
                // The only parameter is rebound on each pass, so no clearBindings is needed. A
                // null request id makes bindString throw and aborts the batch.
                sqlStatement.bindString(1, collection.get(i).getRequestId());
                sqlStatement.executeInsert();
            }
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        db.endTransaction();
    }

    @Override
    public int getCount(@NonNull QueryUtils query) {
        SQLiteDatabase            db = mDatabaseHelper.getReadableDatabase();
        // Overwrites the table name and projection on the passed query object, so the caller's
        // QueryUtils is changed by this call.
        query.setTableName("completed_fences");
        String[] countCollumn = new String[]{"COUNT(*)"};
        query.setTableProjection(countCollumn);
        Cursor cursor = query.query(db);
        int count = 0;
        // COUNT(*) yields one row, and the count stays 0 only if no row comes back.
        if(cursor.moveToFirst()) {
            count = cursor.getInt(0);
        }

        cursor.close();
        return count;
    }

    @Override
    public Cursor getCollection(@NonNull QueryUtils query) {
        SQLiteDatabase db = mDatabaseHelper.getReadableDatabase();
        query.setTableName("completed_fences");
        // Forcing the full projection keeps the cursor in the shape that bindElementFromCursor
        // checks. The caller owns the returned cursor and must close it.
        query.setTableProjection(FULL_PROJECTION); // will not consider who ever calls to give me a crazy projection
        return query.query(db);
    }

    @Override
    public CompletedFence getElement(@NonNull QueryUtils query) {
        SQLiteDatabase db = mDatabaseHelper.getReadableDatabase();
        query.setTableName("completed_fences");
        // No projection is set here, so the query must already carry exactly one column. Otherwise
        // the bind throws and null is returned, as it is when no row matches.
        query.setLimit(1);
        Cursor cursor = query.query(db);
        CompletedFence completedFence = null;
        try {
            if(cursor.moveToFirst()) {
                completedFence = bindElementFromCursor(cursor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        cursor.close();

        return completedFence;
    }

    @Override
    public void remove(String whereClause, String[] whereArgs) {
        int numRowsDeleted = 0;
        String args = "";
        // Joins the arguments only for the log line; for example, {"a","b"} gives "a --> b --> ".
        if(whereArgs != null) {
            for(String s : whereArgs) {
                args += (s + " --> ");
            }
        }
        TransFloApp.FileLogger.appendLog("COMPLETED FENCE db remove called with params: " +
                "\n\t Selecton: " + whereClause + "\n\tSelectionArgs: " + args);

        SQLiteDatabase sqlDb = mDatabaseHelper.getWritableDatabase();

        // A null where clause deletes every row in the table.
        numRowsDeleted = sqlDb.delete(
                "completed_fences",
                whereClause,
                whereArgs);

        TransFloApp.FileLogger.appendLog("COMPLETED_FENCE TABLE DELETE ROW: " + numRowsDeleted);
    }

    @Override
    public int update(String whereClause, String[] whereArgs, CompletedFence completedFence) {
        SQLiteDatabase sqLiteDatabase       = mDatabaseHelper.getWritableDatabase();
        ContentValues  updateValues         = getContentValues(completedFence);

        // Each row that matches the clause gets the element's request id, and the return is the
        // number of rows changed.
        int affectedRows = sqLiteDatabase.update("completed_fences", updateValues, whereClause, whereArgs);

        return affectedRows;
    }

    @Override
    public CompletedFence bindElementFromCursor(Cursor cursor) throws Exception {
        // Rejects any cursor whose column count is not the full projection's one column, before
        // any value is read.
        if(cursor.getColumnCount() != FULL_PROJECTION.length) {
            throw new Exception("Binding only available with full table projection");
        }

        try {
            CompletedFence completedFence = new CompletedFence();

            // the full projection holds only the request id column
            completedFence.setRequestId(cursor.getString(0));

            return completedFence;

        } catch (Exception ex) {
            // A read failure is rethrown with the same message as a column-count mismatch, so the
            // two cases look alike to callers.
            throw new Exception("Binding only available with full table projection");
        }
    }

    private String buildInsertSql() {
        // %1s is a plain specifier with minimum width 1, not an argument index. The arguments fill
        // the two slots in order, giving INSERT INTO completed_fences (completed_request_id)
        // VALUES (?).
        String seludiumString = "INSERT INTO %1s (%2s) VALUES (?)";


        String sql = String.format(
                Locale.getDefault(),
                seludiumString,
                "completed_fences",
                "completed_request_id");

        return sql;
    }

    @NonNull
    private ContentValues getContentValues(CompletedFence completedFence) {
        ContentValues builder = new ContentValues();

        // The only column written, shared by the single insert and update.
        builder.put("completed_request_id", completedFence.getRequestId());

        return builder;
    }
}
