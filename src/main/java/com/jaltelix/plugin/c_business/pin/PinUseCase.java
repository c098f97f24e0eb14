/*
 * Declares PIN handling: app background and foreground hooks, synchronous PIN checks and storage,
 * and a sign-in reset returned as an RxJava Observable.
 */
package com.jaltelix.plugin.c_business.pin;

import rx.Observable;

public interface PinUseCase {
    void appBackground();
    void appForeground();
    boolean shouldResetPin();
    boolean shouldCheckPin();
    boolean hasPin();
    void savePin(String pin);
    String getPin();
    void setPinSuccess(boolean status);
    Observable<Void> onSignInResetPin(String loyaltyNumber);
    String getLastUser();
}
