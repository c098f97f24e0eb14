// Stand-in for the Firebase JobDispatcher library (not served by any registry): keeps the scheduled jobs by tag (in memory, for the process); a job with a taken tag replaces it only when asked to.
package com.firebase.jobdispatcher;

import java.util.LinkedHashMap;
import java.util.Map;

public class FirebaseJobDispatcher {
    private static final Map<String, Job> sScheduled = new LinkedHashMap<>();

    private final Driver driver;

    public FirebaseJobDispatcher(Driver driver) {
        this.driver = driver;
    }

    public Job.Builder newJobBuilder() {
        return new Job.Builder();
    }

    public void mustSchedule(Job job) {
        synchronized (sScheduled) {
            if (job.shouldReplaceCurrent() || !sScheduled.containsKey(job.getTag())) {
                sScheduled.put(job.getTag(), job);
            }
        }
    }

    public void cancelAll() {
        synchronized (sScheduled) {
            sScheduled.clear();
        }
    }
}
