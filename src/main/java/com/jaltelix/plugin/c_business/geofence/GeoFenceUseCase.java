/*
 * Declares a single stream of closest-location results carrying geofence membership.
 */
package com.jaltelix.plugin.c_business.geofence;

import com.jaltelix.plugin.d_entity.bean.bl.ClosestLocationDM;

import rx.Observable;

public interface GeoFenceUseCase {

    Observable<ClosestLocationDM> getCurrentLocation();

}
