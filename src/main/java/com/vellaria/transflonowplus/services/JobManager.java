/*
 * Holds a JobScheduler for subclasses and offers a lookup of pending jobs by id.
 */
package com.vellaria.transflonowplus.services;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.support.annotation.NonNull;

/**
 * Base of the managers that schedule the app's jobs on the system JobScheduler.
 */
public abstract class JobManager {

    protected final JobScheduler jobScheduler;

    protected JobManager(@NonNull JobScheduler scheduler) {
        jobScheduler = scheduler;
    }

    /**
     * Whether a job with this id is pending.
     */
    protected boolean isJobAlreadyScheduled(int jobId) {
        // Scans every pending job and returns on the first id match. An empty pending list gives
        // false.
        for (JobInfo job : jobScheduler.getAllPendingJobs()) {
            if (job.getId() == jobId) {
                return true;
            }
        }
        return false;
    }
}
