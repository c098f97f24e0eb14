/*
 * Turns the location-status evaluation into running or stopped fused location tracking for the HOS
 * foreground service. Start and stop both re-run EvaluateForegroundLocationStatusOperation, and
 * locationPriorityObserver makes the decision. When tracking should run, it posts the Location
 * notification, stores the interval for the tracking type and connects the GoogleApiClient, whose
 * onConnected requests updates at that interval. Otherwise, or on an error, it disconnects and
 * reports onStopFinished(Location). Every fix is saved in Chest as both the last known and the
 * breadcrumb location.
 */
package com.vellaria.transflonowplus.services.foreground.managers;

import android.Manifest;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.TransFloApp;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.processor.Processor;
import com.vellaria.transflonowplus.processor.SimpleObserver;
import com.vellaria.transflonowplus.processor.operations.impl.load.EvaluateForegroundLocationStatusOperation;
import com.vellaria.transflonowplus.services.foreground.HOSForegroundService;
import com.vellaria.transflonowplus.services.foreground.ServiceManagerListener;
import com.vellaria.transflonowplus.util.BehaviorHelper;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.util.notifications.NotificationBuilder;
import com.vellaria.transflonowplus.util.permissions.PermissionManager;
import com.vellaria.transflonowplus.v2.view.mode.UIModeRoute;

import rx.Observer;

public class LocationServiceManager implements GoogleApiClient.ConnectionCallbacks, LocationListener,
        GoogleApiClient.OnConnectionFailedListener {

    private static final String TAG = "HOSForeground_Locations";
    private Context appContext;
    private GoogleApiClient googleApiClient;
    private NotificationBuilder notificationBuilder;
    private ServiceManagerListener serviceListener;

    /**
     * Seconds between requested updates. getTrackingInterval and startTracking write it and
     * onConnected reads it, so it must be set before connect; it starts at 0 and keeps its last
     * value for NONE.
     */
    private int intervalInSeconds;

    private static boolean isRunning = false;

    public LocationServiceManager(Context context, NotificationBuilder builder, ServiceManagerListener listener) {
        // Only the application context is kept, not the component context that was passed in.
        this.appContext = context.getApplicationContext();
        // Built once and reused; connecting and disconnecting this client is what turns tracking
        // on and off.
        googleApiClient = new GoogleApiClient.Builder(appContext)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        this.notificationBuilder = builder;
        this.serviceListener = listener;
    }

    public void handleStartAction() {
        Log.d(TAG, "starting");
        determineTrackingStatus();
    }

    /**
     * Only re-posts the notification; it does not start tracking or reconnect.
     */
    public void handleNotificationAction() {
        updateNotification();
    }

    public void handleStopAction() {
        // Stopping is not forced: the evaluation runs again, and tracking keeps going if it still
        // says it should run.
        determineTrackingStatus();
    }

    private void determineTrackingStatus() {
        Processor<LocationPriority> processor = new Processor<>();
        processor.performOperation(Processor.getId(), new EvaluateForegroundLocationStatusOperation(appContext),
                locationPriorityObserver);
    }

    private void updateNotification() {
        serviceListener.updateNotification(createNotification(), HOSForegroundService.ForegroundId
                .Location);
    }

    private void startTracking(int interval) {
        updateNotification();

        intervalInSeconds = interval;

        PermissionManager permissionManager = new PermissionManager();
        // If the client is already connected no new request is made, so a changed interval takes
        // effect only after the next disconnect and connect.
        if (permissionManager.hasSpecificPermission(appContext, Manifest.permission.ACCESS_FINE_LOCATION) &&
                !googleApiClient.isConnected()) {
            googleApiClient.connect();
        }
    }

    private void stopTracking() {
        if (googleApiClient.isConnected()) {
            googleApiClient.disconnect();
        }
    }

    private Notification createNotification() {
        UIModeRoute modeManager = new UIModeRoute();
        Intent notificationIntent = modeManager.createHomeIntent(appContext);
        String notificationTitle = appContext.getString(R.string.foreground_default_title);
        String notificationMessage = appContext.getString(R.string.foreground_location_message);
        return notificationBuilder.createForegroundServiceNotification(
                appContext,
                notificationIntent,
                notificationTitle,
                notificationMessage,
                R.drawable.ic_foregound_service, -1);
    }

    /**
     * Disconnecting ends location updates; the listener is told afterwards so HOSForegroundService
     * can decide whether to stop.
     */
    private void stop() {
        Log.d(TAG, "stopping locations");
        isRunning = false;
        stopTracking();
        serviceListener.onStopFinished(HOSForegroundService.ForegroundId.Location);
    }

    private Observer<LocationPriority> locationPriorityObserver = new SimpleObserver<LocationPriority>() {
        @Override
        public void onNext(LocationPriority locationPriority) {
            Log.d(TAG, "should run: " + locationPriority.isShouldRun() + " - " + locationPriority.getType());
            if (locationPriority.isShouldRun()) {
                startTracking(getTrackingInterval(locationPriority.getType()));
            } else {
                stop();
            }
        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
            stop();
        }
    };

    /**
     * Example: BREADCRUMBS with nothing stored under breadcrumb_collect_interval_key gives 60,
     * which onConnected turns into 60000 ms. NONE falls to default and leaves the previous
     * interval in place.
     */
    private int getTrackingInterval(LocationPriority.TrackingType trackingType) {
        switch (trackingType) {
            case BREADCRUMBS:
                intervalInSeconds = Chest.getInt("breadcrumb_collect_interval_key", 60);
                break;
            case LOAD_FENCES:
                intervalInSeconds = BehaviorHelper.getLoadFenceInterval();
                break;
            case EVENT_FENCES:
                intervalInSeconds = BehaviorHelper.getEventFenceInterval();
                break;
            default:
                break;
        }

        return intervalInSeconds;
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        Log.d(TAG, "connected");
        PermissionManager permissionManager = new PermissionManager();
        if (permissionManager.hasSpecificPermission(appContext, Manifest.permission.ACCESS_FINE_LOCATION)) {
            try {
                Log.d(TAG, "starting loc requests");
                LocationRequest request = new LocationRequest();
                // Seconds are converted to milliseconds, and the fastest interval limits delivery
                // to one fix per 10 seconds even when fixes are available sooner.
                request.setInterval(intervalInSeconds * 1000)
                        .setFastestInterval(10 * 1000);
                LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, request, this);
            } catch (SecurityException ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        Log.d(TAG, "connection suspended");
        isRunning = false;
    }

    @Override
    public void onLocationChanged(Location location) {
        // Null fixes are ignored; each other fix is written to the file log and overwrites both
        // stored locations.
        if (location != null) {
            Log.d(TAG, "loc: " + location.getLatitude() + ", " + location.getLongitude());
            TransFloApp.FileLogger.appendLog("new loc: " + location.getLatitude() + ", " + location.getLongitude());
            Chest.putLastKnowLocation(location);
            Chest.putBreadCrumbLocation(location);
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Log.d(TAG, "connection failed");
        isRunning = false;
    }
}
