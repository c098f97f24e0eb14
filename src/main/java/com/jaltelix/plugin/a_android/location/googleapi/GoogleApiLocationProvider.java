package com.jaltelix.plugin.a_android.location.googleapi;

import android.app.Application;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.jaltelix.plugin.a_android.location.googleapi.tool.GeoLocationObtainer;
import com.jaltelix.plugin.a_android.location.googleapi.tool.GoogleApiClientCheckGpsTurnedOn;
import com.jaltelix.plugin.a_android.location.googleapi.tool.GoogleApiClientObtainer;
import com.jaltelix.plugin.a_android.location.googleapi.tool.GoogleApiClientSource;
import com.jaltelix.plugin.d_entity.bean.bl.GeoLocationDM;
import com.jaltelix.plugin.d_entity.interf.system.LocationProvider;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.functions.Func1;

/**
 * Note - Sources of possible errors.
 * 1) Google Play Services is unavailable
 * 2) Does not have all permissions required:  ACCESS_FINE_LOCATION and ACCESS_COARSE_LOCATION
 * 3) Location settings are not satisfied for the request
 */
@Singleton
public class GoogleApiLocationProvider implements LocationProvider {
    /**
     * Updates every 15000 ms, accepted as often as every 5000 ms (15000 / 3), and only after
     * moving at least 10 m.
     */
    private static final long GEOLOCATION_INTERVAL_MS = 15000;
    private static final long GEOLOCATION_INTERVAL_FAST_MS = GEOLOCATION_INTERVAL_MS / 3;
    private static final long GEOLOCATION_DISPLACEMENT_M = 10;

    @Inject Application applicationContext;
    @Inject GoogleApiClientSource apiClientSource;

    /**
     * One request is shared by the settings check and the update stream, so both use the same
     * interval and priority.
     */
    final LocationRequest locationRequest =
            new LocationRequest()
                    .setSmallestDisplacement(GEOLOCATION_DISPLACEMENT_M)
                    .setInterval(GEOLOCATION_INTERVAL_MS)
                    .setFastestInterval(GEOLOCATION_INTERVAL_FAST_MS)
                    .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

    /**
     * The settings check can emit the client again each time GPS starts or stops. Each emission
     * reaches the switchMap, which ends the previous update stream and starts a new one.
     */
    @Override
    public Observable<GeoLocationDM> getLocation() {
        // Once a GoogleApiClient is obtained, in order of events:
        // 1) check that the location settings are satisfied, if success then continue to next..
        // 2) request location updates and map them to GeoLocationDM
        return Observable.create(new GoogleApiClientObtainer(apiClientSource))
                .flatMap(new Func1<GoogleApiClient, Observable<GoogleApiClient>>() {
                    @Override
                    public Observable<GoogleApiClient> call(final GoogleApiClient client) {
                        return Observable.create(new GoogleApiClientCheckGpsTurnedOn(applicationContext, client, locationRequest));
                    }
                })
                .switchMap(new Func1<GoogleApiClient, Observable<GeoLocationDM>>() {
                    @Override
                    public Observable<GeoLocationDM> call(final GoogleApiClient client) {
                        return Observable.create(new GeoLocationObtainer(applicationContext, client, locationRequest))
                                .map(location -> {
                                    // Only latitude, longitude, bearing and accuracy are kept;
                                    // other fields of the fix are dropped.
                                    return new GeoLocationDM(location.getLatitude(), location.getLongitude(), location.getBearing(), location.getAccuracy());
                                });
                    }
                });
    }
}
