/*
 * Hands out one location-services GoogleApiClient to any number of callers. getApiClient registers
 * a callback and builds or connects the client as needed. The client's connection callbacks then
 * notify every registered callback, and releaseApiClient drops callbacks until none remain. All
 * state changes run under the instance lock.
 */
package com.jaltelix.plugin.a_android.location.googleapi.tool;

import android.app.Application;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;

import java.util.LinkedHashSet;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Shares one location GoogleApiClient among its users. The client connects on the first request
 * and disconnects when the last user releases it; every waiting user hears of the connection or
 * its failure.
 */
@Singleton
public class GoogleApiClientSource implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    public interface GoogleApiClientCallback {
        void onSuccess(GoogleApiClient client);

        void onFailure();
    }

    private final Application applicationContext;
    /**
     * LinkedHashSet keeps registration order for notifications and ignores a callback added twice.
     */
    private final Set<GoogleApiClientCallback> callbacks = new LinkedHashSet<>();
    private GoogleApiClient apiClient;

    @Inject
    public GoogleApiClientSource(Application applicationContext) {
        this.applicationContext = applicationContext;
    }

    public synchronized void getApiClient(GoogleApiClientCallback callback) {
        callbacks.add(callback);
        if (apiClient == null) {
            apiClient = new GoogleApiClient.Builder(applicationContext)
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .build();
        }
        // Example: A asks first, so the client is built and connect starts. B asks while it is
        // connecting and is only added. onConnected then tells A, then B. A caller arriving after
        // connection is told at once but stays registered, so a later onConnected tells it again.
        if (apiClient.isConnected()) {
            callback.onSuccess(apiClient);
        } else if (!apiClient.isConnecting()) {
            apiClient.connect();
        }
    }

    public synchronized void releaseApiClient(GoogleApiClientCallback callback) {
        callbacks.remove(callback);
        // Only the last release disconnects. The field is cleared so the next getApiClient builds
        // a new client.
        if (callbacks.isEmpty() && apiClient != null) {
            apiClient.disconnect();
            apiClient = null;
        }
    }

    @Override
    public synchronized void onConnected(Bundle bundle) {
        // Iterating over a copy lets a callback release itself during the loop without a
        // ConcurrentModificationException.
        for (GoogleApiClientCallback callback : callbacks.toArray(new GoogleApiClientCallback[0])) {
            callback.onSuccess(apiClient);
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
        // The client reconnects by itself and calls onConnected again.
    }

    @Override
    public synchronized void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // The client and the callbacks are kept, so the next getApiClient finds the client neither
        // connected nor connecting and calls connect again.
        for (GoogleApiClientCallback callback : callbacks.toArray(new GoogleApiClientCallback[0])) {
            callback.onFailure();
        }
    }
}
