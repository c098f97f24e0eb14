package com.vellaria.transflonowplus.services.geofence;

import android.location.Location;
import android.util.Log;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.SimpleJobService;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.services.geofence.managers.GeofenceManager;
import com.vellaria.transflonowplus.util.LocationUtils;

public class RefreshGeofenceLocationService extends SimpleJobService {

    private static final String TAG = "CollectGFLocService";

    @Override
    public void onCreate(){
        super.onCreate();
    }

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        // super.onStartJob runs onRunJob on a background thread, which triggers the update once the
        // location check passes.
        super.onStartJob(jobParameters);
        // true keeps the job open while the background run is still working.
        return true;
    }

    /**
     * Asks for a retry (1) when there is no valid last known location, otherwise triggers
     * the geofence locations update and reports success (0).
     */
    @Override
    public int onRunJob(JobParameters jobParameters) {
        Log.d(TAG, "onRunJob: ");
        Location lastLoc = Chest.getLastKnowLocation();
        if(!LocationUtils.validateLocation(lastLoc)) {
            return 1;
        }else {
            GeofenceManager.getInstance().triggerGeofenceLocationsUpdate(getApplicationContext());
        }
        return 0;
    }
}
