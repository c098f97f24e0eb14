/*
 * Emits the GoogleApiClient each time a location-settings check for the given LocationRequest
 * succeeds, and turns failed checks into errors. After both location permissions are confirmed,
 * onSubscribe starts one check and registers a GPS status listener. That listener starts a fresh
 * check whenever GPS is started or stopped, so the same client can be emitted several times. The
 * pending check and the listener are kept in fields so that onUnSubscribe can cancel the one and
 * unregister the other.
 */
package com.jaltelix.plugin.a_android.location.googleapi.tool;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.GpsStatus;
import android.location.LocationManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.jaltelix.plugin.a_android.location.googleapi.exception.LocationMissingPermissionException;
import com.jaltelix.plugin.a_android.location.googleapi.exception.LocationNotConfiguredException;
import com.jaltelix.plugin.a_android.location.googleapi.exception.LocationNotSupportedException;
import com.jaltelix.util.rx.OnSubscribeSubscription;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class GoogleApiClientCheckGpsTurnedOn extends OnSubscribeSubscription<GoogleApiClient> {
    private final Application applicationContext;

    private final GoogleApiClient client;
    private final LocationManager locationManager;
    private final LocationSettingsRequest locationSettingsRequest;

    /**
     * Holds the newest pending settings check; it is replaced on each GPS start or stop and
     * cancelled on teardown.
     */
    private PendingResult<LocationSettingsResult> result;

    private GpsStatus.Listener gpsStatusListener;

    public GoogleApiClientCheckGpsTurnedOn(Application applicationContext, GoogleApiClient client, LocationRequest locationRequest) {
        this.client = client;
        this.applicationContext = applicationContext;
        // The LocationManager is used only to add and remove the GPS status listener.
        locationManager = (LocationManager) this.applicationContext.getSystemService(Context.LOCATION_SERVICE);

        // Built once and reused by every settings check, both the first one and each GPS-triggered
        // one.
        locationSettingsRequest = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest)
                .build();
    }

    @Override
    public void onSubscribe(Subscriber<? super GoogleApiClient> subscriber) {
        List<String> missingPermissions = new ArrayList<>();
        if (ActivityCompat.checkSelfPermission(applicationContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            missingPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (ActivityCompat.checkSelfPermission(applicationContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            missingPermissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }

        // Failing here starts no check and registers no listener, so teardown finds nothing to
        // cancel or remove.
        if (!missingPermissions.isEmpty()) {
            throw new LocationMissingPermissionException(missingPermissions);
        }

        result = LocationServices.SettingsApi.checkLocationSettings(client, locationSettingsRequest);
        result.setResultCallback(new GpsSettingsResultCallback(subscriber));
        // Re-check the location settings whenever the GPS is started or stopped
        gpsStatusListener = new GpsStatus.Listener() {
            @Override
            public void onGpsStatusChanged(int event) {
                // Other GPS event types, such as fixes and satellite status updates, cause no new
                // check.
                if (event == GpsStatus.GPS_EVENT_STARTED || event == GpsStatus.GPS_EVENT_STOPPED) {
                    if (result != null) {
                        // The superseded check is cancelled so its callback does not deliver a
                        // stale result after a newer check has begun.
                        result.cancel();
                    }
                    result = LocationServices.SettingsApi.checkLocationSettings(client, locationSettingsRequest);
                    result.setResultCallback(new GpsSettingsResultCallback(subscriber));
                }
            }
        };
        locationManager.addGpsStatusListener(gpsStatusListener);
    }

    @Override
    public void onUnSubscribe() {
        super.onUnSubscribe();
        // Cancelling keeps a late settings result from reaching a subscriber that has gone away.
        if (result != null) {
            result.cancel();
        }
        result = null;
        if (gpsStatusListener != null) {
            locationManager.removeGpsStatusListener(gpsStatusListener);
            gpsStatusListener = null;
        }
    }

    /**
     * Routes one settings result to the subscriber captured in onSubscribe; a new instance is
     * created for every check.
     */
    private class GpsSettingsResultCallback implements ResultCallback<LocationSettingsResult> {
        private final Subscriber<? super GoogleApiClient> subscriber;

        GpsSettingsResultCallback(Subscriber<? super GoogleApiClient> subscriber) {
            this.subscriber = subscriber;
        }

        @Override
        public void onResult(@NonNull LocationSettingsResult locationSettingsResult) {
            Status status = locationSettingsResult.getStatus();
            // On success the client is emitted again, and the provider's switchMap uses each
            // emission to restart location updates. A failure with a resolution becomes
            // LocationNotConfiguredException carrying the Status; any other failure becomes
            // LocationNotSupportedException.
            if (status.isSuccess()) {
                subscriber.onNext(client);
            } else if (status.hasResolution()) {
                subscriber.onError(new LocationNotConfiguredException(status));
            } else {
                subscriber.onError(new LocationNotSupportedException());
            }
        }
    }
}
