// Stand-in for the Firebase JobDispatcher library (not served by any registry): a service that runs jobs; the dispatcher binds it and starts a job on the main thread, and it is unbound once the job is finished.
package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public abstract class JobService extends Service {
    /** What to do when each running job is finished (the dispatcher unbinds). */
    private final Map<JobParameters, Runnable> running = new HashMap<>();

    public abstract boolean onStartJob(JobParameters job);

    public abstract boolean onStopJob(JobParameters job);

    /**
     * Tells the dispatcher the job is done; needsReschedule asks for a retry.
     */
    public final void jobFinished(JobParameters job, boolean needsReschedule) {
        Runnable finished;
        synchronized (running) {
            finished = running.remove(job);
        }
        if (finished != null) {
            new Handler(Looper.getMainLooper()).post(finished);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new Runner();
    }

    /** The dispatcher's handle on the bound service. */
    final class Runner extends Binder {
        void start(JobParameters job, Runnable finished) {
            synchronized (running) {
                running.put(job, finished);
            }
            if (!onStartJob(job)) {
                jobFinished(job, false);
            }
        }
    }
}
