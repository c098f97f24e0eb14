/*
 * Generic contract for mapping one table's rows to model objects. Reads take a QueryUtils that
 * describes the query, while removes and updates take a raw where clause and arguments. Every
 * method is marked for worker threads.
 */
package com.vellaria.transflonowplus.data.provider.repository;

import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;

import com.vellaria.transflonowplus.util.QueryUtils;

import java.util.List;

public interface SqltRepository<T> {

    T bindElementFromCursor(Cursor model) throws Exception;

    @WorkerThread
    long insert(T modelCollection);

    @WorkerThread
    void insert(List<T> collection);

    @WorkerThread
    int getCount(@NonNull QueryUtils query);

    /**
     * Returns an open cursor, which the caller must close.
     */
    @WorkerThread
    Cursor getCollection(@NonNull QueryUtils query);

    @WorkerThread
    T getElement(@NonNull QueryUtils query);

    @WorkerThread
    void remove(String clause, String[] whereArgs);

    @WorkerThread
    int update(String clause, String[] whereArgs, T collection);

}
