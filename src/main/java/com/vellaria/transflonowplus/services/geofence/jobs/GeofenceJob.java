/*
 * Job that replays queued geofence events. It reads every saved fence id from the queue table,
 * groups ids sharing the part before "=", and orders each group by its tag after "=" as "m", "a",
 * "d". Each id is then resolved to a QueuedFence from JSON, and one broadcast is sent per fence to
 * GeofenceTransitionReceiver. The JSON is looked up first in the job's extras under the full
 * request id, falling back to the JSON stored on the saved id. All of this runs inline in
 * onStartJob, and the job is finished before it returns.
 */
package com.vellaria.transflonowplus.services.geofence.jobs;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;

import com.vellaria.transflonowplus.TransFloApp;
import com.vellaria.transflonowplus.data.model.geofence.QueuedFence;
import com.vellaria.transflonowplus.data.model.geofence.SavedFenceId;
import com.vellaria.transflonowplus.processor.json.JsonHandler;
import com.vellaria.transflonowplus.receivers.GeofenceTransitionReceiver;
import com.vellaria.transflonowplus.services.geofence.helper.FenceRepoHelper;
import com.vellaria.transflonowplus.services.geofence.managers.GeofenceJobManager;

import java.util.ArrayList;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class GeofenceJob extends JobService {

    FenceRepoHelper fenceRepoHelper;

    /**
     * Calls jobFinished with no reschedule and returns false, telling the scheduler that no work
     * is still running for this job.
     */
    @Override
    public boolean onStartJob(JobParameters params) {
        TransFloApp.FileLogger.appendLog("Job started: " + params.getJobId());
        fenceRepoHelper = new FenceRepoHelper(getApplicationContext());
        ArrayList<SavedFenceId> fenceList = fenceRepoHelper.getAllSavedFencesFromQueuedTable();
        TransFloApp.FileLogger.appendLog("DOZE: job pulling all saved IDs");
        ArrayList<SavedFenceId> orderedFenceIds = determineOrderOfSavedFences(fenceList);

        TransFloApp.FileLogger.appendLog("********* DOZE: Ordered request IDs from job *********");
        for (SavedFenceId savedFenceId : orderedFenceIds) {
            TransFloApp.FileLogger.appendLog("DOZE: " + savedFenceId.getRequestId());
        }

        ArrayList<QueuedFence> queuedFences = createQueuedFenceListFromSavedIds(orderedFenceIds, params);
        for (QueuedFence queuedFence : queuedFences) {
            TransFloApp.FileLogger.appendLog("DOZE: queueing up service for: " +
                    queuedFence.getSavedFenceId().getRequestId());
            // Each intent is explicit to the receiver class, carries the QueuedFence under
            // QUEUED_FENCE_TAG and has a fixed action string. The broadcasts are sent in the order
            // of the list built above.
            Intent i = new Intent(getApplicationContext(), GeofenceTransitionReceiver.class);
            i.putExtra(GeofenceJobManager.QUEUED_FENCE_TAG, queuedFence);
            i.setAction("::fence_job");
            sendBroadcast(i);
        }
        jobFinished(params, false);
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }

    /**
     * Keeps the order of savedFenceIds. An extras value wins even when the saved object also has
     * JSON. For the extras value only null is checked, so an empty string would still be parsed,
     * while the saved JSON must be non-null and non-empty. An id with neither is dropped silently.
     */
    private ArrayList<QueuedFence> createQueuedFenceListFromSavedIds(
            ArrayList<SavedFenceId> savedFenceIds, JobParameters params) {
        ArrayList<QueuedFence> queuedFences = new ArrayList<>();
        String queuedFenceJson;

        for (SavedFenceId savedFenceId : savedFenceIds) {
            queuedFenceJson = params.getExtras().getString(savedFenceId.getRequestId());
            if (queuedFenceJson != null) {
                TransFloApp.FileLogger.appendLog("DOZE: fence json info found in job bundle");
                JsonHandler<QueuedFence> handler = new JsonHandler<>();
                QueuedFence qf = handler.fromJsonString(queuedFenceJson, QueuedFence.class);
                queuedFences.add(qf);
            } else {
                TransFloApp.FileLogger.appendLog("DOZE: fence json not found in job bundle - check savedFence object");
                queuedFenceJson = savedFenceId.getFenceJson();
                if (queuedFenceJson != null && !queuedFenceJson.isEmpty()) {
                    TransFloApp.FileLogger.appendLog("DOZE: fence json found in saved object");
                    JsonHandler<QueuedFence> handler = new JsonHandler<>();
                    QueuedFence qf = handler.fromJsonString(queuedFenceJson, QueuedFence.class);
                    queuedFences.add(qf);
                }
            }
        }
        return queuedFences;
    }

    /**
     * Example input: "7=d", "5=a", "7=m", "7=a". The outer "7=d" collects 7=d, 7=m and 7=a; stop 7
     * is not yet present, so m, a, d are appended. The outer "5=a" appends 5=a. The outers "7=m"
     * and "7=a" find stop 7 already present and add nothing. The result is 7=m, 7=a, 7=d, 5=a.
     * Groups appear in the order of their first member, and the nested loops make the cost
     * quadratic in list size.
     */
    public ArrayList<SavedFenceId> determineOrderOfSavedFences(ArrayList<SavedFenceId> savedFencesList) {
        ArrayList<SavedFenceId> orderedList = new ArrayList<>();

        // iterate through list and create collection of saved fences by like stop id
        for (SavedFenceId outerSavedFence : savedFencesList) {

            ArrayList<SavedFenceId> subList = new ArrayList<>();
            String stopId = getStopIdFromRequestId(outerSavedFence.getRequestId());
            subList.add(outerSavedFence);

            for (SavedFenceId innerSavedFenceId : savedFencesList) {

                // Comparing full request ids leaves out the outer element, which was added
                // already. Any row duplicating its request id is left out as well.
                if (!outerSavedFence.getRequestId().equals(innerSavedFenceId.getRequestId())) {
                    String out = getStopIdFromRequestId(outerSavedFence.getRequestId());
                    String in = getStopIdFromRequestId(innerSavedFenceId.getRequestId());

                    if (out.equals(in)) {
                        subList.add(innerSavedFenceId);
                    }
                }
            }

            boolean isInList = false;

            if (!subList.isEmpty()) {

                // Skips a stop already emitted by an earlier outer element, so each group is added
                // once. A group with no m, a or d tag adds nothing and is rebuilt for each of its
                // members.
                for (SavedFenceId savedFenceId : orderedList) {
                    String orderedStopId = getStopIdFromRequestId(savedFenceId.getRequestId());
                    if (orderedStopId.equals(stopId)) {
                        isInList = true;
                        break;
                    }
                }

                if (!isInList) {
                    ArrayList<SavedFenceId> sortedSubList = orderSubList(subList, stopId);
                    for (SavedFenceId savedFenceId : sortedSubList) {
                        orderedList.add(savedFenceId);
                    }
                }
            }
        }

        return orderedList;
    }

    /**
     * Fixed slots put "m" first, "a" second and "d" third. Any other tag is dropped. When two ids
     * share a tag, the later one overwrites the earlier, so at most three ids come back.
     */
    private ArrayList<SavedFenceId> orderSubList(ArrayList<SavedFenceId> subList, String stopId) {
        ArrayList<SavedFenceId> orderedSubList = new ArrayList<>();
        SavedFenceId[] savedFenceIds = new SavedFenceId[3]; // ordered by fence tag: "m", "a", "d"
        String savedId;
        String tag;

        for (SavedFenceId savedFenceId : subList) {
            savedId = getStopIdFromRequestId(savedFenceId.getRequestId());
            if (savedId.equals(stopId)) {
                tag = getFenceTagFromRequestId(savedFenceId.getRequestId());
                switch (tag) {
                    case "m":
                        savedFenceIds[0] = savedFenceId;
                        break;
                    case "a":
                        savedFenceIds[1] = savedFenceId;
                        break;
                    case "d":
                        savedFenceIds[2] = savedFenceId;
                        break;
                }

            }
        }

        for (SavedFenceId savedFenceId : savedFenceIds) {
            if (savedFenceId != null) {
                orderedSubList.add(savedFenceId);
            }
        }

        return orderedSubList;
    }

    /**
     * Same split as FenceRepoHelper: "12=m" gives "12", and an id without "=" is returned whole.
     */
    private String getStopIdFromRequestId(String requestId) {
        String[] split = requestId.split("=");
        return split.length > 1 ? split[0] : requestId;
    }

    /**
     * "12=m" gives "m", and "12=m=x" also gives "m". Without "=" the whole id is returned, so it
     * fills a slot only if the id itself is "m", "a" or "d".
     */
    private String getFenceTagFromRequestId(String requestId) {
        String[] split = requestId.split("=");
        return split.length > 1 ? split[1] : requestId;
    }
}
