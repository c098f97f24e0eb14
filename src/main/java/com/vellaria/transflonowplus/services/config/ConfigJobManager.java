/*
 * Schedules the periodic job with id 1410 that runs ConfigJobService, using the refresh interval
 * from BehaviorHelper. One lazily created instance keeps the ComponentName and the JobScheduler
 * handed to JobManager. schedulePeriodicConfigUpdateJob reschedules only when the job is missing
 * or the interval stored in Chest differs from the current one. It then stores the new interval so
 * that later calls skip rescheduling.
 */
package com.vellaria.transflonowplus.services.config;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.support.annotation.NonNull;

import com.vellaria.transflonowplus.TransFloApp;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.services.JobManager;
import com.vellaria.transflonowplus.util.BehaviorHelper;
import com.vellaria.transflonowplus.util.Log;

public class ConfigJobManager extends JobManager {

    private static final String TAG = ConfigJobManager.class.getSimpleName();

    private static ConfigJobManager instance;

    private ComponentName configComponent;

    private ConfigJobManager(@NonNull Context context, @NonNull JobScheduler scheduler) {
        super(scheduler);
        configComponent = new ComponentName(context, ConfigJobService.class);
    }


    /**
     * Only the first call's context is used to build the scheduler and component; contexts passed
     * later are ignored.
     */
    public static ConfigJobManager getInstance(@NonNull Context  context){
        if (instance == null){
            JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            instance = new ConfigJobManager(context, jobScheduler);
        }

        return instance;
    }

    public void schedulePeriodicConfigUpdateJob(){
        int saved = Chest.RegistrationInfo.getLastConfigRefreshValue();
        int behaved = BehaviorHelper.getConfigsRefreshInMillis();
        Log.d(TAG,"saved: " + saved);
        Log.d(TAG,"behaved: " +behaved);
        // Example: with saved 900000 and behaved 3600000, the job is rebuilt even though it
        // exists, and scheduling the same id replaces the old job.
        if(!isJobAlreadyScheduled(1410) || saved != behaved){
            Log.d(TAG,"scheduling and saving timer");
            TransFloApp.FileLogger.appendLog("scheduling and saving timer","configRefresh.txt");
            JobInfo configInfo = new JobInfo.Builder(1410, configComponent)
                    .setPersisted(true)//persistent across device boot, requires a special permission
                    .setPeriodic(BehaviorHelper.getConfigsRefreshInMillis())
                    .build();
            jobScheduler.schedule(configInfo);
            // The interval is stored after scheduling, so the next call compares equal and leaves
            // the running job alone.
            Chest.RegistrationInfo.setLastConfigRefreshValue(BehaviorHelper.getConfigsRefreshInMillis());
        }
    }
}
