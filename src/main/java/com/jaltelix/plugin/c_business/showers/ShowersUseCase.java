/*
 * Declares shower lookups and reservations, returned as RxJava Observables and keyed by lane or by
 * code.
 */
package com.jaltelix.plugin.c_business.showers;

import com.jaltelix.plugin.d_entity.bean.bl.ShowerReservationDM;
import com.jaltelix.plugin.d_entity.bean.bl.ShowersDM;

import rx.Observable;

public interface ShowersUseCase {

    Observable<ShowersDM> getShowers(Integer lane);

    Observable<ShowerReservationDM> getShowerReservation(Integer code);

    Observable<ShowerReservationDM> reserveShower(Integer code);

    /**
     * Credits and the shower-power flag come back synchronously, unlike the three Observable
     * lookups above.
     */
    int getShowerCredits();

    boolean isShowerPower();

}
