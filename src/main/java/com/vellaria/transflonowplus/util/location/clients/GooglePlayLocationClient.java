/*
 * Uses a GoogleApiClient only to track the connection and report it to the listener. Position
 * updates and the last known position come from the fused location provider client, which does not
 * wait for that connection. connect sets the listener and disconnect clears it; every callback
 * checks it, so results that arrive after disconnect are dropped.
 */
package com.vellaria.transflonowplus.util.location.clients;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;
import com.vellaria.transflonowplus.util.LogUtils;
import com.vellaria.transflonowplus.util.location.LocationClientListener;

/**
 * Encapsulates the Google Play fused location API and represents a single interface for
 * components to use. The caller holds the location permission.
 */
public class GooglePlayLocationClient implements BaseLocationClient,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    private static final String TAG = LogUtils.makeLogTag(GooglePlayLocationClient.class);

    private final Context mContext;
    private GoogleApiClient mGoogleApiClient;
    private LocationClientListener mListener;

    /**
     * Only the newest position in a batch is passed on.
     */
    private final LocationCallback mLocationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult result) {
            if (mListener != null && result != null && result.getLastLocation() != null) {
                mListener.onLocationResult(result.getLastLocation());
            }
        }
    };

    public GooglePlayLocationClient(Context aContext) {
        mContext = aContext;
        // The client is built once and reused by connect and disconnect, so this instance can
        // reconnect after a disconnect.
        mGoogleApiClient = new GoogleApiClient.Builder(aContext)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }

    /**
     * If already connected, the listener is told at once, because onConnected will not fire again.
     */
    @Override
    public void connect(@NonNull LocationClientListener aListener) {
        // The listener is stored before connecting so that onConnected, which fires later, can
        // reach it.
        mListener = aListener;
        if (!mGoogleApiClient.isConnected()) {
            mGoogleApiClient.connect();
        } else {
            mListener.onLocationClientConnected();
        }
    }

    @Override
    public void disconnect() {
        // The listener is cleared first, so updates still registered with the fused client, or a
        // pending last-location answer, reach no one. disableUpdates is what stops the updates
        // themselves.
        mListener = null;
        if (mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
    }

    @Override
    public boolean isConnected() {
        return mGoogleApiClient != null && mGoogleApiClient.isConnected();
    }

    @SuppressLint("MissingPermission")
    @Override
    public void enableUpdates(int aUpdateInterval, int aSmallestDisplacement) {
        // The interval and the fastest interval are equal, so updates come no faster than asked.
        // For example, (10000, 50) means at most every 10 s and only after 50 m of movement, at
        // high-accuracy priority.
        LocationRequest request = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(aUpdateInterval)
                .setFastestInterval(aUpdateInterval)
                .setSmallestDisplacement(aSmallestDisplacement);
        // Results arrive on the main looper through mLocationCallback, the same object that
        // disableUpdates removes.
        LocationServices.getFusedLocationProviderClient(mContext)
                .requestLocationUpdates(request, mLocationCallback, Looper.getMainLooper());
    }

    @Override
    public void disableUpdates() {
        LocationServices.getFusedLocationProviderClient(mContext).removeLocationUpdates(mLocationCallback);
    }

    @SuppressLint("MissingPermission")
    @Override
    public void getCurrentLocation() {
        // The last known position may be null, and then the listener hears nothing.
        LocationServices.getFusedLocationProviderClient(mContext).getLastLocation()
                .addOnSuccessListener(new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        if (mListener != null && location != null) {
                            mListener.onLocationResult(location);
                        }
                    }
                });
    }

    @Override
    public void onConnected(Bundle bundle) {
        LogUtils.LOGD(TAG, "Service connected");
        // The listener is null here when disconnect came before the connection finished.
        if (mListener != null) {
            mListener.onLocationClientConnected();
        }
    }

    /**
     * A suspension is reported to the listener as a connection failure.
     */
    @Override
    public void onConnectionSuspended(int i) {
        if (mListener != null) {
            mListener.onLocationClientConnectionFailed();
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        if (mListener != null) {
            mListener.onLocationClientConnectionFailed();
        }
    }
}
