/*
 * Queues geofence transitions and folds them into one persisted JobScheduler job that GeofenceJob
 * runs. scheduleFenceJob stamps each new request with the current UTC time and serializes it to
 * JSON. It records the request in the queue table through FenceRepoHelper. It then adds the JSON
 * to the extras of the pending job, if there is one, and schedules again under the same fixed job
 * ID. Scheduling with an ID that is already pending replaces that job, so fences queued before the
 * job runs build up in one extras bundle keyed by request ID.
 */
package com.vellaria.transflonowplus.services.geofence.managers;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.PersistableBundle;
import android.support.annotation.RequiresApi;

import com.vellaria.transflonowplus.TransFloApp;
import com.vellaria.transflonowplus.data.model.geofence.GeofenceLocation;
import com.vellaria.transflonowplus.data.model.geofence.QueuedFence;
import com.vellaria.transflonowplus.data.model.geofence.SavedFenceId;
import com.vellaria.transflonowplus.processor.json.JsonHandler;
import com.vellaria.transflonowplus.services.geofence.helper.FenceRepoHelper;
import com.vellaria.transflonowplus.services.geofence.jobs.GeofenceJob;
import com.vellaria.transflonowplus.util.TimeUtils;

import java.util.List;

public class GeofenceJobManager {

    /**
     * Fixed ID for the geofence job. getPendingGeofenceJob looks it up and createGeofenceJob
     * reuses it, so the app has at most one such job pending.
     */
    public static int GEOFENCE_JOB_ID = 410;

    public static String QUEUED_FENCE_TAG = "queued_fence";

    private JobScheduler scheduler;

    private Context mContext;
    private FenceRepoHelper fenceRepoHelper;

    ComponentName geofenceServiceComp;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public GeofenceJobManager(Context context) {
        // Keeps the application context, so the manager does not hold a reference to the caller's
        // context.
        mContext = context.getApplicationContext();
        scheduler = (JobScheduler)mContext.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        fenceRepoHelper = new FenceRepoHelper(mContext);
        geofenceServiceComp = new ComponentName(mContext, GeofenceJob.class);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void scheduleFenceJob(String requestId, GeofenceLocation geofenceLocation, int geofenceTransition) {
        // A request that is already in the queue table is only logged, so the same fence is not
        // stored or added to the job twice.
        if(!fenceRepoHelper.isFenceQueued(requestId)) {
            TransFloApp.FileLogger.appendLog("DOZE: new request not queued, proceed scheduler");

            PersistableBundle bundle;

            String timestamp = TimeUtils.getCurrentLocalTimeAsUTC();
            TransFloApp.FileLogger.appendLog("DOZE: timestamp saved: " + timestamp + " <===> for: " + requestId);
            SavedFenceId savedFenceId = new SavedFenceId(requestId, timestamp);
            QueuedFence queuedFence = new QueuedFence(savedFenceId, geofenceLocation, geofenceTransition);
            String fenceJson = buildFenceJsonString(queuedFence);
            savedFenceId.setFenceJson(fenceJson);

            // The fence goes into the queue table before the job is scheduled, and that row is
            // what isFenceQueued finds on later calls.
            fenceRepoHelper.insertSavedFenceIdToQueueTable(savedFenceId);

            // Building on the pending job's extras keeps the fences it already carries. A fresh
            // bundle here would drop them when the job is replaced.
            JobInfo jobInfo = getPendingGeofenceJob();
            if (jobInfo != null) {
                TransFloApp.FileLogger.appendLog("DOZE: pending job found, adding to bundle");
                bundle = makeBundleForJob(jobInfo.getExtras(), requestId, fenceJson);
            } else {
                TransFloApp.FileLogger.appendLog("DOZE: no pending job found. creating new bundle");
                bundle = makeBundleForJob(new PersistableBundle(), requestId, fenceJson);
            }
            createGeofenceJob(bundle);

        }else{
            TransFloApp.FileLogger.appendLog("DOZE: requestId already queued: " + requestId);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void createGeofenceJob(PersistableBundle extras) {
        // Needs any network connection but not charging, and setPersisted keeps the job across
        // device reboots.
        JobInfo.Builder fenceBuilder = new JobInfo.Builder(GEOFENCE_JOB_ID, geofenceServiceComp)
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setRequiresCharging(false)
                .setPersisted(true)
                .setExtras(extras);

        TransFloApp.FileLogger.appendLog("DOZE: geofence job built and scheduled.");

        scheduler.schedule(fenceBuilder.build());
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private PersistableBundle makeBundleForJob(PersistableBundle bundle, String requestId, String fenceJson) {
        // Keyed by request ID, so each queued fence is one string entry, and the same ID would
        // overwrite its earlier JSON.
        bundle.putString(requestId, fenceJson);

        return bundle;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private JobInfo getPendingGeofenceJob() {
        // Returns the first pending job with GEOFENCE_JOB_ID, or null when none is pending, for
        // example after the job has already run.
        List<JobInfo> jobsList = scheduler.getAllPendingJobs();
        JobInfo returnJob = null;

        for(JobInfo job : jobsList) {
            if(job.getId() == GEOFENCE_JOB_ID) {
                returnJob = job;
                break;
            }
        }

        return returnJob;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private String buildFenceJsonString(QueuedFence queuedFence) {
        JsonHandler<QueuedFence> jsonHandler = new JsonHandler<>();
        return jsonHandler.toJsonString(queuedFence);
    }

}
