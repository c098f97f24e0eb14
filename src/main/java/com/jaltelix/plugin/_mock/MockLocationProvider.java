/*
 * Gives a location fix built from four system properties, read again on every subscription.
 */
package com.jaltelix.plugin._mock;

import com.jaltelix.plugin.d_entity.bean.bl.GeoLocationDM;
import com.jaltelix.plugin.d_entity.interf.system.LocationProvider;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;

/**
 * Stands in for the device location (Google Play services' fused location) where none can be had:
 * it reports one fix, read from the system properties "pfj.mock.latitude", "pfj.mock.longitude",
 * "pfj.mock.heading" and "pfj.mock.accuracy" when it is asked for.
 */
@Singleton
public class MockLocationProvider implements LocationProvider {

    @Inject
    public MockLocationProvider() {
    }

    @Override
    public Observable<GeoLocationDM> getLocation() {
        // fromCallable defers the property reads until subscription, so a property changed later
        // affects the next subscriber. Unset values default to 0, except accuracy, which defaults
        // to 10. A non-numeric value makes parseDouble throw NumberFormatException, which reaches
        // the subscriber as onError.
        return Observable.fromCallable(() -> new GeoLocationDM(
                Double.parseDouble(System.getProperty("pfj.mock.latitude", "0")),
                Double.parseDouble(System.getProperty("pfj.mock.longitude", "0")),
                Double.parseDouble(System.getProperty("pfj.mock.heading", "0")),
                Double.parseDouble(System.getProperty("pfj.mock.accuracy", "10"))));
    }
}
