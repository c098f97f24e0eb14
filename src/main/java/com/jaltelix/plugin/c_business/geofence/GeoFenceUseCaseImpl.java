/*
 * Turns each position from the location provider into a closest-location result and marks whether
 * that position lies inside the result's geofence. Each provider emission is sent to the location
 * API, and the reply goes through the shared threading policy. The reply's reference location and
 * accuracy then feed a point-in-polygon test. The outcome is written back onto the same reply
 * object before it is emitted.
 */
package com.jaltelix.plugin.c_business.geofence;

import com.jaltelix.plugin.d_entity.bean.bl.ClosestLocationDM;
import com.jaltelix.plugin.d_entity.bean.bl.GeoLocationDM;
import com.jaltelix.plugin.d_entity.interf.api.LocationApiGatewayInterface;
import com.jaltelix.plugin.d_entity.interf.other.RxThreadingProvider;
import com.jaltelix.plugin.d_entity.interf.system.LocationProvider;
import com.jaltelix.util.math.GeometryUtil;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.functions.Func1;

import toothpick.Lazy;

@Singleton
public class GeoFenceUseCaseImpl implements GeoFenceUseCase {

    /**
     * The provider is created at its first get(), which happens when getCurrentLocation runs; the
     * API is created only when the first position arrives.
     */
    @Inject protected Lazy<LocationProvider> locationProvider;
    @Inject protected Lazy<LocationApiGatewayInterface> locationApi;
    @Inject protected RxThreadingProvider threadingProvider;

    /**
     * Degrees of latitude per meter; for example, 10 m of accuracy gives 8.98e-5 degrees of
     * latitude.
     */
    public static final double DEG_LAT_PER_METER = 8.98e-06;

    public GeoFenceUseCaseImpl() {}

    @Override
    public Observable<ClosestLocationDM> getCurrentLocation() {

        return locationProvider.get().getLocation().flatMap(new Func1<GeoLocationDM, Observable<ClosestLocationDM>>() {
            @Override
            public Observable<ClosestLocationDM> call(GeoLocationDM locationDM) {
                // Each position starts its own API request, and flatMap merges the replies, so
                // with several requests in flight they can arrive in any order.
                return locationApi.get().getClosestLocation(locationDM).compose(threadingProvider.getThreadingPolicy(ClosestLocationDM.class));
            }
        }).map(new Func1<ClosestLocationDM, ClosestLocationDM>() {
            @Override
            public ClosestLocationDM call(ClosestLocationDM locationDM) {

                // The test point is the reference location from the API reply, latitude first, not
                // the raw provider position.
                Double[] center = new Double[] { locationDM.getReferenceLocation().getLatitude(),
                        locationDM.getReferenceLocation().getLongitude() };

                // Location accuracy converted from meters to degrees; longitude degrees shrink with latitude
                double expectedLatitudeError = DEG_LAT_PER_METER * locationDM.getReferenceLocation().getAccuracyMeters();
                // Example: 10 m at latitude 60 degrees gives 8.98e-5 / 0.5 = 1.796e-4 degrees;
                // near the poles the cosine approaches zero and this value grows very large.
                double expectedLongitudeError = DEG_LAT_PER_METER * locationDM.getReferenceLocation().getAccuracyMeters() / Math.cos(Math.toRadians(locationDM.getReferenceLocation().getLatitude()));

                // The flag is set on the reply object itself, which is re-emitted with no other
                // change.
                locationDM.setInGeofence(GeometryUtil.isPointInPoly(center, locationDM.getOrderedGeoFencePoints(), expectedLatitudeError, expectedLongitudeError));

                return locationDM;
            }
        });
    }
}
