// Stand-in for the Firebase JobDispatcher library (not served by any registry): runs onRunJob on a background thread and finishes the job with its result.
package com.firebase.jobdispatcher;

public abstract class SimpleJobService extends JobService {
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_FAIL_RETRY = 1;
    public static final int RESULT_FAIL_NORETRY = 2;

    @Override
    public boolean onStartJob(final JobParameters job) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int result = onRunJob(job);
                jobFinished(job, result == RESULT_FAIL_RETRY);
            }
        }, "SimpleJobService").start();
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters job) {
        return false;
    }

    public abstract int onRunJob(JobParameters job);
}
