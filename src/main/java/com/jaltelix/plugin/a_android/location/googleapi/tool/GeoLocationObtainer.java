/*
 * Turns fused location updates for one GoogleApiClient into an Rx stream of Location values. On
 * subscribe it first checks both the fine and the coarse location permission. It then registers a
 * listener that forwards every fix to the subscriber's onNext, using the shared LocationRequest.
 * The listener field links the two halves: onUnSubscribe removes that same listener from the fused
 * API and then clears it.
 */
package com.jaltelix.plugin.a_android.location.googleapi.tool;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.location.Location;
import android.support.v4.app.ActivityCompat;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.jaltelix.plugin.a_android.location.googleapi.exception.LocationMissingPermissionException;
import com.jaltelix.util.rx.OnSubscribeSubscription;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class GeoLocationObtainer extends OnSubscribeSubscription<Location> {
    private final Application applicationContext;
    private final GoogleApiClient client;
    private final LocationRequest locationRequest;

    private LocationListener listener;

    public GeoLocationObtainer(Application applicationContext, GoogleApiClient client, LocationRequest locationRequest) {
        this.applicationContext = applicationContext;
        this.client = client;
        this.locationRequest = locationRequest;
    }

    @Override
    public void onUnSubscribe() {
        super.onUnSubscribe();
        // Removal is skipped when no listener was registered, as after a permission failure, or
        // when the client is no longer connected.
        if (listener != null && client.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(client, listener);
        }
        listener = null;
    }

    @Override
    public void onSubscribe(Subscriber<? super Location> subscriber) {
        List<String> missingPermissions = new ArrayList<>();
        if (ActivityCompat.checkSelfPermission(applicationContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            missingPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (ActivityCompat.checkSelfPermission(applicationContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            missingPermissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }

        // Both permissions are checked before failing, so the exception lists every missing one;
        // when neither is granted it carries both names.
        if (!missingPermissions.isEmpty()) {
            throw new LocationMissingPermissionException(missingPermissions);
        }

        listener = subscriber::onNext;
        LocationServices.FusedLocationApi.requestLocationUpdates(client, locationRequest, listener);
    }
}
