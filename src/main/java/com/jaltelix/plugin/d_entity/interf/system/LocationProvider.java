/*
 * Declares a source that emits the device location as an Observable of GeoLocationDM.
 */
package com.jaltelix.plugin.d_entity.interf.system;

import com.jaltelix.plugin.d_entity.bean.bl.GeoLocationDM;

import rx.Observable;

public interface LocationProvider {
    Observable<GeoLocationDM> getLocation();
}
