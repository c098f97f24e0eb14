package com.jaltelix.plugin.d_entity.interf.api;

import com.jaltelix.plugin.d_entity.bean.bl.ClosestLocationDM;
import com.jaltelix.plugin.d_entity.bean.bl.GeoLocationDM;
import com.jaltelix.plugin.d_entity.bean.bl.LocationDM;

import java.util.List;

import rx.Observable;

/**
 * Both lookups return rx Observables, so results and failures arrive through subscription; final
 * on geoLocation does not bind implementations.
 */
public interface LocationApiGatewayInterface {
  /**
   * Retrieve a set of locations.
   *
   * @param idList A list of ids representing the requested locations.
   * @return A set of information on the requested locations.
   */
  Observable<List<LocationDM>> getLocations(List<Integer> idList);

  /**
   * Retrieve a single closest location.
   *
   * @param geoLocation Information about the current geographical location.
   * @return The closest location.
   */
  Observable<ClosestLocationDM> getClosestLocation(final GeoLocationDM geoLocation);
}
