/*
 * Shower contract that lists showers at a location, reserves a shower product paid with a card
 * token, and checks a reservation by its string id.
 */
package com.jaltelix.plugin.d_entity.interf.api;

import com.jaltelix.plugin.d_entity.bean.bl.ShowerReservationDM;
import com.jaltelix.plugin.d_entity.bean.bl.ShowersDM;

import rx.Observable;

public interface ShowersApiGatewayInterface {
  Observable<ShowersDM> getShowers(Integer locationId);

  Observable<ShowerReservationDM> getShowerReservationStatus(String reservationId);

  Observable<ShowerReservationDM> reserveShower(Integer showerProductId, String cardToken);
}
