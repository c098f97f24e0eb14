/*
 * Manages the per-user PIN lock. App lifecycle calls record the background time and raise a
 * pending-check flag. The UI reads shouldCheckPin and shouldResetPin and reports each entry
 * through setPinSuccess. The PIN and its error count live in persisted storage keyed by the
 * logged-in user, while the background timestamp and check flag live in volatile storage.
 * onSignInResetPin is the way out after too many failures.
 */
package com.jaltelix.plugin.c_business.pin;

import com.jaltelix.plugin.d_entity.bean.bl.LoyaltyDM;
import com.jaltelix.plugin.d_entity.exception.GenericBusinessLogicException;
import com.jaltelix.plugin.d_entity.interf.api.LoyaltyApiGatewayInterface;
import com.jaltelix.plugin.d_entity.interf.data.AuthProvider;
import com.jaltelix.plugin.d_entity.interf.data.SimplePersistedStorageInterface;
import com.jaltelix.plugin.d_entity.interf.data.UserVolatileStorageInterface;
import com.jaltelix.plugin.d_entity.interf.other.RxThreadingProvider;
import com.jaltelix.plugin.d_entity.interf.system.Clock;
import com.jaltelix.util.ui.StringUtils;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.functions.Func1;

/**
 * The PIN is kept per user. It is asked for when the app comes to the foreground after a cold
 * start or after more than PIN_CHECK_AFTER_BACKGROUND_MS in the background. MAX_PIN_ATTEMPTS
 * wrong entries in a row make the user reset it by giving the main loyalty card number.
 */
@Singleton
public class PinUseCaseImpl implements PinUseCase {

    static final int MAX_PIN_ATTEMPTS = 3;
    /**
     * 300,000 ms. The comparison in appForeground is strict, so a background of exactly five
     * minutes does not ask again.
     */
    static final long PIN_CHECK_AFTER_BACKGROUND_MS = 5 * 60 * 1000;

    @Inject SimplePersistedStorageInterface persistedStorage;
    @Inject UserVolatileStorageInterface userVolatileStorage;
    @Inject AuthProvider authProvider;
    @Inject LoyaltyApiGatewayInterface loyaltyApi;
    @Inject RxThreadingProvider threadingProvider;
    @Inject Clock clock;

    @Override
    public void appBackground() {
        // Kept in volatile storage so appForeground can measure the gap.
        userVolatileStorage.setAppBgTimestamp(clock.timeMs());
    }

    @Override
    public void appForeground() {
        long backgroundSince = userVolatileStorage.getAppBgTimestamp();
        // A stored zero, as when no background time was recorded, counts as a cold start. Example:
        // background at 1,000,000 and foreground at 1,300,000 gives 300,000, which is not above
        // the limit, so no check; at 1,300,001 the flag is set. Without a PIN nothing is set.
        if (hasPin() && (backgroundSince == 0 || clock.timeMs() - backgroundSince > PIN_CHECK_AFTER_BACKGROUND_MS)) {
            userVolatileStorage.setShouldCheckPin();
        }
    }

    @Override
    public boolean shouldResetPin() {
        // Counted per logged-in user; with MAX_PIN_ATTEMPTS at 3, the third wrong entry in a row
        // makes this true.
        return persistedStorage.getPinErrorCount(authProvider.getLoggedInUser()) >= MAX_PIN_ATTEMPTS;
    }

    @Override
    public boolean shouldCheckPin() {
        return userVolatileStorage.shouldCheckPin();
    }

    @Override
    public boolean hasPin() {
        // Whatever StringUtils.isEmpty treats as empty counts as no PIN, which also turns off the
        // foreground check.
        return !StringUtils.isEmpty(getPin());
    }

    @Override
    public void savePin(String pin) {
        persistedStorage.setPin(authProvider.getLoggedInUser(), pin);
    }

    @Override
    public String getPin() {
        return persistedStorage.getPin(authProvider.getLoggedInUser());
    }

    @Override
    public void setPinSuccess(boolean status) {
        String user = authProvider.getLoggedInUser();
        if (status) {
            // A right entry clears the streak and the pending check, so the lock screen can close.
            persistedStorage.setPinErrorCount(user, 0);
            userVolatileStorage.resetShouldCheckPin();
        } else {
            // A wrong entry adds one and leaves the check pending; after wrong entries at 0, 1 and
            // 2 the count reaches 3 and shouldResetPin turns true.
            persistedStorage.setPinErrorCount(user, persistedStorage.getPinErrorCount(user) + 1);
        }
    }

    /**
     * Succeeds, dropping the PIN and its error count, only when the number is the household's main
     * loyalty card as the server reports it.
     */
    @Override
    public Observable<Void> onSignInResetPin(final String loyaltyNumber) {
        // The card is checked against a fresh server read, and the work runs under the threading
        // policy.
        return loyaltyApi.getLoyalty().map(new Func1<LoyaltyDM, Void>() {
            @Override
            public Void call(LoyaltyDM loyaltyDM) {
                if (!StringUtils.isSame(loyaltyNumber, loyaltyDM.getMainLoyaltyCard())) {
                    // Thrown inside map, this reaches subscribers as onError, and the PIN and
                    // count stay as they were.
                    throw new GenericBusinessLogicException("pin.reset.denied");
                }
                String user = authProvider.getLoggedInUser();
                // Clearing the PIN makes hasPin false and zeroing the count makes shouldResetPin
                // false, so the user leaves the lock state and can set a new PIN.
                persistedStorage.resetPin(user);
                persistedStorage.setPinErrorCount(user, 0);
                userVolatileStorage.resetShouldCheckPin();
                return null;
            }
        }).compose(threadingProvider.getThreadingPolicy(Void.class));
    }

    @Override
    public String getLastUser() {
        return authProvider.getLastAuthUserName();
    }
}
