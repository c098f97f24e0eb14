/*
 * Job that re-registers geofences through GooglePlayGeofenceClient. If the current user has no
 * geofence events, it finishes at once. Otherwise it loads nearby locations through the Processor
 * and passes any non-empty result to the client, ending the job when the client reports success,
 * failure or a connection failure. onStartJob returns true because this work goes on after it
 * returns. Each of the shown completion paths calls finishJob with no reschedule.
 */
package com.vellaria.transflonowplus.services.geofence.jobs;

import android.app.job.JobParameters;
import android.app.job.JobService;

import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.geofence.GeofenceLocation;
import com.vellaria.transflonowplus.processor.Processor;
import com.vellaria.transflonowplus.processor.SimpleObserver;
import com.vellaria.transflonowplus.processor.operations.impl.geofence.GetNearByLocationsOperation;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.util.geofence.GeofenceClientListener;
import com.vellaria.transflonowplus.util.geofence.GooglePlayGeofenceClient;

import java.util.List;

public class RestartGeofenceJob extends JobService implements GeofenceClientListener {

    /**
     * Reuses the client's class name, so log messages from this job appear under the client's tag.
     */
    private static final String TAG = GooglePlayGeofenceClient.class.getSimpleName();
    /**
     * Saved in onStartJob because finishJob runs later from asynchronous callbacks and needs these
     * same parameters.
     */
    private JobParameters jobParameters;
    /**
     * A non-empty result starts registration. A null or empty list, or an error, finishes the job
     * at once.
     */
    private SimpleObserver<List<GeofenceLocation>> getFencesObserver =
            new SimpleObserver<List<GeofenceLocation>>() {

                @Override
                public void onNext(List<GeofenceLocation> geofenceLocations) {
                    if (geofenceLocations != null && geofenceLocations.size() > 0) {
                        startRegistertingLocations(geofenceLocations);
                    } else {
                        finishJob();
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    finishJob();
                }
            };

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        this.jobParameters = jobParameters;
        restartGeofences();
        return true;
    }

    /**
     * Returning false means the job is not rescheduled if the system stops it early.
     */
    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        return false;
    }

    private void finishJob() {
        jobFinished(jobParameters, false);
    }

    private void restartGeofences() {

        Log.d(TAG, "restarting geofences");

        if (!shouldProcessBeAlive()) {
            finishJob();
        } else {
            Processor<List<GeofenceLocation>> processor = new Processor<>();
            processor.performOperation(Processor.getId(),
                    new GetNearByLocationsOperation(getApplicationContext()),
                    getFencesObserver);
        }

    }

    /**
     * True only when a user helper exists and has at least one geofence event. The first call
     * guards the second against a null helper.
     */
    private boolean shouldProcessBeAlive() {

        return Chest.getUserHelper(getApplicationContext()) != null &&
                Chest.getUserHelper(getApplicationContext()).getGeofenceEvents().size() > 0;

    }

    /**
     * The job itself is the listener, so the client's outcome callbacks below are what end the job
     * after registration.
     */
    private void startRegistertingLocations(List<GeofenceLocation> locations) {
        GeofenceClientListener listener = this;
        GooglePlayGeofenceClient geofenceClient = new GooglePlayGeofenceClient(getApplicationContext(), listener);
        geofenceClient.updateRegisteredLocations(locations);
    }

    @Override
    public void onSuccees() {
        Log.d(TAG, "succeeeees");
        finishJob();
    }

    @Override
    public void onFailed() {
        Log.d(TAG, "fail");
        finishJob();
    }

    @Override
    public void onClientConnectionFailed() {
        Log.d(TAG, "nope");
        finishJob();
    }

}
