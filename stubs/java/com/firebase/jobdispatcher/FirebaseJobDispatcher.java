// Stand-in for the Firebase JobDispatcher library (not served by any registry): keeps the scheduled jobs by tag (in memory, for the app's process); a job with a taken tag replaces it only when asked to. As the Play services driver has them run, each job runs through its service when its window opens on the device's clock (the main looper's): the service bound, its onStartJob called on the main thread, and unbound once the job is finished; a recurring job runs again when its next window opens, a period (the window's end) later; cancelAll drops them all.
package com.firebase.jobdispatcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.Map;

public class FirebaseJobDispatcher {
    private static final Map<String, Scheduled> sScheduled = new LinkedHashMap<>();
    /** The application whose jobs are kept (a new one starts with none). */
    private static Context sApp;

    private final Driver driver;

    public FirebaseJobDispatcher(Driver driver) {
        this.driver = driver;
    }

    public Job.Builder newJobBuilder() {
        return new Job.Builder();
    }

    /**
     * The driver's context is taken by a cast, so any driver other than GooglePlayDriver throws
     * ClassCastException here. The library's dispatcher instead goes through the driver's own
     * schedule call. The job's constraints and lifetime are never looked at, and no job outlives
     * the process.
     */
    public void mustSchedule(Job job) {
        Context app = ((GooglePlayDriver) driver).context;
        synchronized (sScheduled) {
            if (sApp != app) {
                sApp = app;
                sScheduled.clear();
            }
            if (job.shouldReplaceCurrent() || !sScheduled.containsKey(job.getTag())) {
                Scheduled scheduled = new Scheduled(app, job);
                Scheduled replaced = sScheduled.put(job.getTag(), scheduled);
                if (replaced != null) {
                    scheduled.handler.removeCallbacks(replaced);
                }
                scheduled.waitForWindow(false);
            }
        }
    }

    /**
     * Returns nothing, unlike the library's cancelAll, which returns a result code. A job already
     * handed to its service keeps running, since only pending posts are removed.
     */
    public void cancelAll() {
        synchronized (sScheduled) {
            for (Scheduled scheduled : sScheduled.values()) {
                scheduled.handler.removeCallbacks(scheduled);
            }
            sScheduled.clear();
        }
    }

    /** A kept job, run when its window opens. */
    private static final class Scheduled implements Runnable {
        final Handler handler = new Handler(Looper.getMainLooper());
        final Context app;
        final Job job;

        Scheduled(Context app, Job job) {
            this.app = app;
            this.job = job;
        }

        /** The first window opens at its start; a recurring job's next one a period (the window's end) later. */
        void waitForWindow(boolean again) {
            handler.postDelayed(this, (again ? job.getTrigger().getWindowEnd() : job.getTrigger().getWindowStart()) * 1000L);
        }

        @Override
        public void run() {
            synchronized (sScheduled) {
                if (sScheduled.get(job.getTag()) != this) {
                    return;
                }
                if (job.isRecurring()) {
                    waitForWindow(true);
                } else {
                    sScheduled.remove(job.getTag());
                }
            }
            app.bindService(new Intent(app, job.getService()), new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder binder) {
                    if (binder instanceof JobService.Runner) {
                        ((JobService.Runner) binder).start(job, () -> app.unbindService(this));
                    } else {
                        app.unbindService(this);
                    }
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                }
            }, Context.BIND_AUTO_CREATE);
        }
    }
}
