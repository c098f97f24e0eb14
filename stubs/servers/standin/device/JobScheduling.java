// Stand-in for the device's job scheduler service (Robolectric keeps the jobs it is given and never runs one): as the system does, it refuses a job whose service the manifest doesn't declare, or declares without android.permission.BIND_JOB_SERVICE; work enqueued for a job service (JobScheduler.enqueue, behind JobIntentService.enqueueWork) is delivered at once: the service is created and bound, its job started through its JobServiceEngine, the work handed out as it dequeues it, and the service unbound and destroyed when it asks for more and there is none. A scheduled job runs the same way when it is due on the device's clock (the main looper's, as a test or the start lets time pass): after its minimum latency, a periodic one at the end of each period; a one-off job is no longer pending once it has run (unless it asks to be run again, after its back-off); cancelling it or scheduling its id anew drops the waiting run. A job service's jobFinished (JobScheduling$Finished, the JobService's one shadow, extending Robolectric's that records the call) reaches the system as on a device: that run ends (its service unbound and destroyed) and a periodic job is due again a period later. Installed by robolectric.properties for the start and every test (README).
package standin.device;

import android.app.Service;
import android.app.job.IJobCallback;
import android.app.job.IJobService;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.app.job.JobWorkItem;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import android.app.Application;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowJobScheduler;
import org.robolectric.shadows.ShadowJobService;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

@Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
public class JobScheduling extends ShadowJobScheduler.ShadowJobSchedulerImpl {
    private static final String BIND_JOB_SERVICE = "android.permission.BIND_JOB_SERVICE";
    /** The enqueued jobs running now, by job id. */
    private final Map<Integer, Run> running = new HashMap<>();
    private int nextWorkId = 1;
    /** The scheduled jobs' waiting runs on the main looper, by job id. */
    private final Map<Integer, Runnable> due = new HashMap<>();
    /** The runs not yet over, of every scheduler of the application (device) below. */
    private static final Set<Run> ACTIVE = new HashSet<>();
    private static Application device;

    /** Whether enqueued work is being run now (a job started and its service not yet destroyed). */
    public static boolean isRunning() {
        synchronized (ACTIVE) {
            return device == RuntimeEnvironment.getApplication() && !ACTIVE.isEmpty();
        }
    }

    private static void active(Run run, boolean on) {
        synchronized (ACTIVE) {
            if (device != RuntimeEnvironment.getApplication()) {
                device = RuntimeEnvironment.getApplication();
                ACTIVE.clear();
            }
            if (on) {
                ACTIVE.add(run);
            } else {
                ACTIVE.remove(run);
            }
        }
    }

    @Implementation
    @Override
    public int schedule(JobInfo job) {
        checkService(job.getService());
        int result = super.schedule(job);
        if (result == android.app.job.JobScheduler.RESULT_SUCCESS) {
            // When a scheduled job runs depends only on its minimum latency, or on its interval
            // for a periodic job. Constraints such as a required network or charging are never
            // checked, where the system waits for them.
            dueIn(job, job.isPeriodic() ? job.getIntervalMillis() : job.getMinLatencyMillis());
        }
        return result;
    }

    @Implementation
    @Override
    public void cancel(int jobId) {
        super.cancel(jobId);
        synchronized (due) {
            Runnable waiting = due.remove(jobId);
            if (waiting != null) {
                new Handler(Looper.getMainLooper()).removeCallbacks(waiting);
            }
        }
    }

    @Implementation
    @Override
    public void cancelAll() {
        super.cancelAll();
        synchronized (due) {
            due.values().forEach(new Handler(Looper.getMainLooper())::removeCallbacks);
            due.clear();
        }
    }

    /** The scheduled job runs after the delay on the device's clock, while it is still the one pending under its id. */
    private void dueIn(JobInfo job, long delayMillis) {
        Runnable[] next = new Runnable[1];
        next[0] = () -> {
            synchronized (due) {
                if (due.get(job.getId()) != next[0]) {
                    return;
                }
                due.remove(job.getId());
            }
            if (getPendingJob(job.getId()) == job) {
                new Run(job, true).start();
            }
        };
        synchronized (due) {
            Runnable waiting = due.put(job.getId(), next[0]);
            if (waiting != null) {
                new Handler(Looper.getMainLooper()).removeCallbacks(waiting);
            }
        }
        new Handler(Looper.getMainLooper()).postDelayed(next[0], delayMillis);
    }

    @Implementation
    @Override
    public int enqueue(JobInfo job, JobWorkItem work) {
        checkService(job.getService());
        int result = super.enqueue(job, work);
        if (result != android.app.job.JobScheduler.RESULT_SUCCESS) {
            return result;
        }
        synchronized (running) {
            work.setWorkId(nextWorkId++);
            Run run = running.get(job.getId());
            if (run == null) {
                run = new Run(job, false);
                running.put(job.getId(), run);
                run.work.add(work);
                Run starting = run;
                new Handler(Looper.getMainLooper()).post(starting::start);
            } else {
                run.work.add(work);
            }
        }
        return result;
    }

    /** As the system's JobSchedulerService: the job's service is the app's, declared as a job service. */
    private static void checkService(ComponentName service) {
        ServiceInfo info;
        try {
            info = RuntimeEnvironment.getApplication().getPackageManager().getServiceInfo(service, 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalArgumentException("No such service " + service);
        }
        if (!BIND_JOB_SERVICE.equals(info.permission)) {
            throw new IllegalArgumentException("Scheduled service " + service
                    + " does not require android.permission.BIND_JOB_SERVICE permission");
        }
    }

    /** One run of an enqueued job (its work handed out until none is left) or of a due scheduled job: its service bound meanwhile. */
    private final class Run implements IJobCallback {
        final JobInfo job;
        final boolean scheduled;
        final Deque<JobWorkItem> work = new ArrayDeque<>();
        final Binder callback = new Binder();
        ServiceController<? extends Service> service;
        boolean finished;

        Run(JobInfo job, boolean scheduled) {
            this.job = job;
            this.scheduled = scheduled;
            callback.attachInterface(this, "android.app.job.IJobCallback");
            active(this, true);
        }

        /** Creates and binds the service and starts the job on its engine. */
        void start() {
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Service> type = (Class<? extends Service>) Class.forName(job.getService().getClassName());
                Intent bind = new Intent().setComponent(job.getService());
                service = Robolectric.buildService(type, bind).create();
                IBinder binder = service.get().onBind(bind);
                // The network, trigger URIs and other fields are null or false here, so a job sees
                // no network from getNetwork even when it asked for one.
                JobParameters parameters = new JobParameters(callback, null, job.getId(), job.getExtras(), job.getTransientExtras(),
                        null, 0, false, false, false, null, null, null);
                IJobService.Stub.asInterface(binder).startJob(parameters);
            } catch (ClassNotFoundException | RemoteException e) {
                finish(false);
                throw new IllegalStateException("The job service " + job.getService() + " could not be started", e);
            }
        }

        /** The job is over: the service unbound and destroyed, the job no longer pending (or due again, if periodic or asked for). */
        private void finish(boolean again) {
            synchronized (running) {
                if (finished) {
                    return;
                }
                finished = true;
                if (!scheduled) {
                    running.remove(job.getId());
                }
            }
            new Handler(Looper.getMainLooper()).post(() -> {
                if (service != null) {
                    service.get().onUnbind(new Intent().setComponent(job.getService()));
                    service.destroy();
                }
                if (scheduled) {
                    if (getPendingJob(job.getId()) == job) {
                        if (job.isPeriodic() || again) {
                            // A retry always waits the initial back-off. The system instead
                            // lengthens the delay with each failed attempt, linearly or
                            // exponentially by the job's policy.
                            dueIn(job, job.isPeriodic() ? job.getIntervalMillis() : job.getInitialBackoffMillis());
                        } else {
                            cancel(job.getId());
                        }
                    }
                } else {
                    synchronized (running) {
                        if (!running.containsKey(job.getId())) {
                            cancel(job.getId());
                        }
                    }
                }
                active(this, false);
            });
        }

        @Override
        public JobWorkItem dequeueWork(int jobId) {
            synchronized (running) {
                JobWorkItem next = work.poll();
                if (next == null) {
                    // as the system does: asking for work when there is none ends the job
                    finish(false);
                }
                return next;
            }
        }

        @Override
        public boolean completeWork(int jobId, int workId) {
            // Reports any work id as completed without looking it up, where the system returns
            // false for work it does not know.
            return true;
        }

        @Override
        public void jobFinished(int jobId, boolean reschedule) {
            finish(reschedule);
        }

        @Override
        public void acknowledgeStartMessage(int jobId, boolean ongoing) {
            if (!ongoing) {
                finish(false);
            }
        }

        @Override
        public void acknowledgeStopMessage(int jobId, boolean reschedule) {
            finish(reschedule);
        }

        /**
         * This report, like the other byte counts below, is dropped and nothing is recorded, where
         * the system keeps them for the job.
         */
        @Override
        public void acknowledgeGetTransferredDownloadBytesMessage(int jobId, int workId, long bytes) {
        }

        @Override
        public void acknowledgeGetTransferredUploadBytesMessage(int jobId, int workId, long bytes) {
        }

        @Override
        public void updateEstimatedNetworkBytes(int jobId, JobWorkItem item, long downloadBytes, long uploadBytes) {
        }

        @Override
        public void updateTransferredNetworkBytes(int jobId, JobWorkItem item, long downloadBytes, long uploadBytes) {
        }

        /**
         * The notification is neither posted nor tied to the job, unlike the system.
         */
        @Override
        public void setNotification(int jobId, int notificationId, Notification notification, int jobEndNotificationPolicy) {
        }

        @Override
        public IBinder asBinder() {
            return callback;
        }
    }

    /** A job service telling the system that its job is finished: kept as Robolectric keeps it, and handed to the run's callback. */
    @Implements(JobService.class)
    public static class Finished extends ShadowJobService {
        @Implementation
        @Override
        protected void jobFinished(JobParameters params, boolean wantsReschedule) {
            super.jobFinished(params, wantsReschedule);
            if (params != null && params.getCallback() != null) {
                try {
                    params.getCallback().jobFinished(params.getJobId(), wantsReschedule);
                } catch (RemoteException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
