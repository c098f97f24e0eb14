/*
 * Streams high-accuracy fixes from Google Play services' fused location API to the listener. Each
 * platform Location becomes the app's model Location with a trailing 0.0F. Construction builds and
 * connects a GoogleApiClient, and the connection callback then requests updates at one-second
 * intervals. start() either reconnects a disconnected client or requests updates directly.
 * Connection suspension and failure are only reported as LogTravel debug events. One lazily
 * created LocationRequest is shared by the update request and the settings request.
 */
package com.pridatra;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.pridatra.internal.Log;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;

import hugo.weaving.DebugLog;

class FusedLocationProvider extends LocationProvider implements GoogleApiClient.ConnectionCallbacks,
                                                                GoogleApiClient.OnConnectionFailedListener,
                                                                com.google.android.gms.location.LocationListener {
    // region Constants

    private static final String TAG = FusedLocationProvider.class.getSimpleName();
    /**
     * Key used for every debug travel event this provider sends.
     */
    public static final String EVENT_LOG_TRAVEL = "LogTravel";

    private static FusedLocationProvider mInstance = null;

    /**
     * Created on first use by initializeLocationRequest and reused afterwards.
     */
    LocationRequest mLocationRequest = null;
    private GoogleApiClient mGoogleApiClient;
    private Context _context;

    public FusedLocationProvider(Context context) {
        super();
        try {
            _context = context;
            // Connecting starts at construction, so updates can begin once onConnected fires even
            // before start() is called; a SecurityException is logged rather than thrown.
            connect();
        } catch (SecurityException e) {
            Log.exception(TAG, e.getMessage());
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        if (null != listener) {

            // Time, position, speed, bearing and accuracy come straight from the fused fix; the
            // last argument is always 0.0F.
            listener.onLocationChange(new com.pridatra.model.Location(
                    location.getTime(),
                    location.getLatitude(),
                    location.getLongitude(),
                    location.getSpeed(),
                    location.getBearing(),
                    location.getAccuracy(),
                    0.0F
            ));

        } else {
            Log.exception(TAG, "Listener is null!");
        }
    }

    @DebugLog
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Updates are requested here because the fused API accepts a request only on a connected
        // client.
        requestUpdates();
        if (null != listener) {
            listener.notifyDebugTravelEvent(EVENT_LOG_TRAVEL,
                    "FusedLocationProvider.onConnected");
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        if (null != listener) {
            listener.notifyDebugTravelEvent(EVENT_LOG_TRAVEL,
                    "FusedLocationProvider.onConnectionSuspended");
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        if (null != listener) {
            listener.notifyDebugTravelEvent(EVENT_LOG_TRAVEL,
                    "FusedLocationProvider.onConnectionFailed: " + connectionResult.toString());
        }
    }

    // region LocationProvider implementation
    @Override
    @DebugLog
    public void start() {
        // Without fine location permission, start() only logs a warning and requests nothing.
        if (ContextCompat.checkSelfPermission(_context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Log.warn(TAG, "Application does not have Access Fine Location Permission");
        } else {
            Log.debug(TAG, "start");
            // A client that exists but is disconnected is reconnected, and onConnected then
            // requests updates; otherwise updates are requested at once.
            if (null != mGoogleApiClient && !mGoogleApiClient.isConnected()) {
                connect();
            } else {
                requestUpdates();
            }
        }
    }

    @Override
    @DebugLog
    public void stop() {
        // Nothing is removed when the client is not connected.
        if (null != mGoogleApiClient && mGoogleApiClient.isConnected())
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
    }
    // endregion

    @DebugLog
    private void connect() {
        Log.debug(TAG, "connect()");
        // The client is built once and reused, but each call asks it to connect again.
        if (mGoogleApiClient == null) {
            mGoogleApiClient = new GoogleApiClient.Builder(_context)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        }
        mGoogleApiClient.connect();
    }

    private LocationRequest initializeLocationRequest() {
        mLocationRequest = new LocationRequest();
        // Asks for a fix every 1000 ms, no faster than 1000 ms, at high-accuracy priority.
        mLocationRequest.setInterval(1000);
        mLocationRequest.setFastestInterval(1000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        return mLocationRequest;
    }

    @DebugLog
    private void requestUpdates() {
        try {
            if (mLocationRequest == null) {
                initializeLocationRequest();
            }
            LocationServices.FusedLocationApi
                .requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        } catch (SecurityException e) {
            // A SecurityException, for example from a revoked location permission, is logged
            // instead of propagating.
            Log.exception(TAG, e.getMessage());
        }
    }

    public LocationSettingsRequest getLocationSettingsRequest() {
        if (mLocationRequest == null) {
            initializeLocationRequest();
        }
        // Built from the same request that requestUpdates uses, so a settings check tests exactly
        // what will be requested.
        return new LocationSettingsRequest.Builder()
            .addLocationRequest(mLocationRequest)
            .build();
    }

    public GoogleApiClient getGoogleApiClient() {
        // Builds and connects the client on demand, so a non-null client is returned.
        if (mGoogleApiClient == null) {
            connect();
        }
        return mGoogleApiClient;
    }
}
