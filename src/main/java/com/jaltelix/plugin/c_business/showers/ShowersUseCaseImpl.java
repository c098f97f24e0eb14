/*
 * Wraps the showers gateway with per-user reservation bookkeeping. reserveShower asks the server,
 * then stores the customer id and time in persisted storage and takes a credit from the cached
 * loyalty data. getShowerReservation reads that record back, drops it once expired, and otherwise
 * asks the server for its status. Every observable goes through the shared threading policy, while
 * the credit and shower-power queries read volatile storage only.
 */
package com.jaltelix.plugin.c_business.showers;

import com.jaltelix.plugin.d_entity.bean.bl.LoyaltyDM;
import com.jaltelix.plugin.d_entity.bean.bl.ShowerReservationDM;
import com.jaltelix.plugin.d_entity.bean.bl.ShowersDM;
import com.jaltelix.plugin.d_entity.exception.ShowerReservationExpiredException;
import com.jaltelix.plugin.d_entity.interf.api.ShowersApiGatewayInterface;
import com.jaltelix.plugin.d_entity.interf.data.AuthProvider;
import com.jaltelix.plugin.d_entity.interf.data.SimplePersistedStorageInterface;
import com.jaltelix.plugin.d_entity.interf.data.UserVolatileStorageInterface;
import com.jaltelix.plugin.d_entity.interf.other.RxThreadingProvider;
import com.jaltelix.plugin.d_entity.interf.system.Clock;
import com.jaltelix.util.date.DateUtils;

import java.util.Date;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;

/**
 * Showers of a location and the user's reservation there. A reservation is remembered per user
 * and location, and is valid for RESERVATION_VALID_MINUTES after it was made.
 */
@Singleton
public class ShowersUseCaseImpl implements ShowersUseCase {

    /**
     * Passed to DateUtils.dateOlderThanMinutes to decide expiry; raising it keeps reservations
     * alive longer without any server change.
     */
    static final int RESERVATION_VALID_MINUTES = 30;

    @Inject ShowersApiGatewayInterface showersApi;
    @Inject UserVolatileStorageInterface userVolatileStorage;
    @Inject SimplePersistedStorageInterface persistedStorage;
    @Inject AuthProvider authProvider;
    @Inject RxThreadingProvider threadingProvider;
    @Inject Clock clock;

    @Override
    public Observable<ShowersDM> getShowers(Integer locationId) {
        return showersApi.getShowers(locationId).compose(threadingProvider.getThreadingPolicy(ShowersDM.class));
    }

    /**
     * Emits null when no reservation is remembered, and fails with ShowerReservationExpiredException
     * (forgetting it) when the remembered one ran out.
     */
    @Override
    public Observable<ShowerReservationDM> getShowerReservation(final Integer locationId) {
        // Deferred so the user, the record and the expiry are read at subscription, and again on
        // each resubscription, not when the observable is built.
        return Observable.defer(new Func0<Observable<ShowerReservationDM>>() {
            @Override
            public Observable<ShowerReservationDM> call() {
                String user = authProvider.getLoggedInUser();
                String customerId = persistedStorage.getActiveShowerReservationCustomerId(user, locationId);
                if (customerId == null) {
                    // Emits one null item rather than completing empty, so subscribers must handle
                    // null.
                    return Observable.just(null);
                }
                long reserveTime = persistedStorage.getActiveShowerReservationTime(user, locationId);
                // Expiry is judged only by DateUtils against the stored time; the server is not
                // asked.
                if (DateUtils.dateOlderThanMinutes(reserveTime, RESERVATION_VALID_MINUTES)) {
                    // Removed before the error, so the next call emits null instead of failing
                    // again.
                    persistedStorage.removeActiveShowerReservation(user, locationId);
                    return Observable.error(new ShowerReservationExpiredException());
                }
                // Only a live record reaches the server, looked up by the stored customer id
                // rather than by the location.
                return showersApi.getShowerReservationStatus(customerId);
            }
        }).compose(threadingProvider.getThreadingPolicy(ShowerReservationDM.class));
    }

    @Override
    public Observable<ShowerReservationDM> reserveShower(final Integer locationId) {
        // The main loyalty card is read when reserveShower is called, not on subscription.
        return showersApi.reserveShower(locationId, userVolatileStorage.getMainLoyaltyCard())
                .doOnNext(new Action1<ShowerReservationDM>() {
                    @Override
                    public void call(ShowerReservationDM reservation) {
                        // Recorded before subscribers see the reservation, so a
                        // getShowerReservation call right after finds it; the time comes from the
                        // injected clock.
                        persistedStorage.setActiveShowerReservation(authProvider.getLoggedInUser(), locationId,
                                reservation.getGlobalCustomerId(), new Date(clock.timeMs()));
                        // The reservation took a credit unless the user has shower power.
                        LoyaltyDM loyalty = userVolatileStorage.getLoyaltyDM();
                        // Guarded for a missing loyalty object and for zero credits, so the count
                        // never goes below zero: 2 becomes 1, 0 stays 0, and shower power leaves
                        // it unchanged.
                        if (loyalty != null && !loyalty.isShowerPower() && loyalty.getShowerCredits() > 0) {
                            loyalty.setShowerCredits(loyalty.getShowerCredits() - 1);
                        }
                    }
                })
                .compose(threadingProvider.getThreadingPolicy(ShowerReservationDM.class));
    }

    /**
     * Neither getter calls the server; both return what volatile storage holds.
     */
    @Override
    public int getShowerCredits() {
        return userVolatileStorage.getShowerCredits();
    }

    @Override
    public boolean isShowerPower() {
        return userVolatileStorage.isShowerPower();
    }
}
