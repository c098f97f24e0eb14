/*
 * Wraps two SQLite-backed repositories: a queue of saved fence ids matched on the "request_id"
 * column, and a table of completed fences matched on "completed_request_id". Request ids may carry
 * a suffix after "=", and only the part before it is parsed as the numeric location id used to
 * load a GeofenceLocation. The existence checks and the inserts are separate calls, each running
 * its own query or write against the repository. getAllSavedFencesFromQueuedTable reads the whole
 * queue with no filter.
 */
package com.vellaria.transflonowplus.services.geofence.helper;

import android.content.Context;
import android.database.Cursor;

import com.vellaria.transflonowplus.data.model.geofence.CompletedFence;
import com.vellaria.transflonowplus.data.model.geofence.GeofenceLocation;
import com.vellaria.transflonowplus.data.model.geofence.SavedFenceId;
import com.vellaria.transflonowplus.data.provider.repository.geofence.CompletedFencesSqltRepository;
import com.vellaria.transflonowplus.data.provider.repository.geofence.QueuedFencesSqltRepository;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.operations.impl.geofence.GetGeofenceLocationByIdOperation;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.util.QueryUtils;

import java.util.ArrayList;

public class FenceRepoHelper {

    private Context mContext;
    private CompletedFencesSqltRepository completedFencesSqltRepository;
    private QueuedFencesSqltRepository queuedFencesRepository;

    /**
     * Both repositories are built from the application context rather than the given one, so no
     * reference to a short-lived caller context is kept.
     */
    public FenceRepoHelper(Context context) {
        this.mContext = context.getApplicationContext();
        queuedFencesRepository = new QueuedFencesSqltRepository(mContext);
        completedFencesSqltRepository = new CompletedFencesSqltRepository(mContext);
    }

    /**
     * The request id goes in as a bound selection argument. The column name is concatenated into
     * the SQL, so it must be one of the fixed names this class passes.
     */
    private QueryUtils buildFenceExistsQuery(String column, String requestId) {
        QueryUtils query = new QueryUtils();
        String strWhere = column + " = ? ";
        String[] args = new String[]{requestId};
        query.setSelection(strWhere);
        query.setSelectionArgs(args);
        return query;
    }

    /**
     * For "42=a" the "=a" suffix is stripped and location 42 is loaded. A non-numeric id or any
     * failure in the lookup is printed, and null is returned, so callers must handle null.
     */
    public GeofenceLocation getGeoFenceLocationFromRepo(String requestId) {
        String fenceId = getFenceIdFromRequestId(requestId);
        try {
            int locationId = Integer.parseInt(fenceId);
            return new GetGeofenceLocationByIdOperation(mContext, locationId).doWork();
        } catch (Exception | JustThrowable e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Keeps the first piece only when the split gives at least two pieces. "42=a" gives "42", and
     * "42" gives "42". "42=" splits to a single piece because the trailing empty string is
     * dropped, so it comes back unchanged as "42=". "=a" gives the empty string.
     */
    public String getFenceIdFromRequestId(String requestId) {
        String[] split = requestId.split("=");
        return split.length > 1 ? split[0] : requestId;
    }

    /**
     * Matches the full request id, suffix included. moveToFirst returns false on an empty cursor,
     * so true means at least one queued row matches.
     */
    public boolean isFenceQueued(String requestId) {
        QueryUtils query = buildFenceExistsQuery("request_id", requestId);
        Cursor c = queuedFencesRepository.getCollection(query);
        return c.moveToFirst();
    }

    public void insertSavedFenceIdToQueueTable(SavedFenceId savedFenceId) {
        queuedFencesRepository.insert(savedFenceId);
    }

    /**
     * Deletes every queued row whose request_id equals the argument, so duplicate rows are removed
     * together.
     */
    public void removeSavedFenceFromQueueTable(String requestId) {
        String[] args = new String[]{requestId};
        queuedFencesRepository.remove("request_id = ? ", args);
    }

    /**
     * An empty QueryUtils means no selection, so every queued row is read. A row that fails to
     * bind is printed and skipped, so the list can be shorter than the logged row count. The
     * cursor is closed only after getCount has been logged.
     */
    public ArrayList<SavedFenceId> getAllSavedFencesFromQueuedTable() {
        ArrayList<SavedFenceId> fenceList = new ArrayList<>();
        QueryUtils query = new QueryUtils();
        Cursor c = queuedFencesRepository.getCollection(query);
        if (c.moveToFirst()) {
            while (!c.isAfterLast()) {
                try {
                    fenceList.add(queuedFencesRepository.bindElementFromCursor(c));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                c.moveToNext();
            }
        }
        Log.d("BROZE", "FenceRepoHelper found (" +
                c.getCount() + ") rows in collection. No constraints");
        c.close();
        return fenceList;
    }

    /**
     * Same check as isFenceQueued, but run against the completed table.
     */
    public boolean hasFenceBeenCompleted(String requestId) {
        QueryUtils queryUtils = buildFenceExistsQuery("completed_request_id", requestId);
        Cursor c = completedFencesSqltRepository.getCollection(queryUtils);
        return c.moveToFirst();
    }

    public void addFenceToCompletedFenceTable(CompletedFence completedFence) {
        completedFencesSqltRepository.insert(completedFence);
    }
}
