/*
 * Runs PinEnterPresenterImpl against in-memory fakes: the PIN use case keeps the stored PIN and a
 * list of attempt results, and the view records each screen it is told to show as a word in shown.
 * The presenter is built by Toothpick's generated factory in a scope bound to these fakes and to
 * the PresenterSingleton annotation. The scope is closed after each test so the next one gets a
 * new presenter. Tests compare the stored PIN, the attempt list and the exact order of screens.
 */
package com.jaltelix.plugin.b_adapter.presenter.pin.enter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.jaltelix.plugin.c_business.analytics.AnalyticsUseCase;
import com.jaltelix.plugin.c_business.pin.PinUseCase;
import com.jaltelix.util.toothpick.PresenterSingleton;

import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import toothpick.Scope;
import toothpick.Toothpick;
import toothpick.config.Module;

public class PinEnterPresenterImplTest {

    /**
     * Words are appended in call order and compared to whole expected lists, so any extra or
     * missing show call fails a test.
     */
    private final List<String> shown = new ArrayList<>();
    /**
     * Null means no PIN yet; hasPin reads it, so a test that sets it before building the presenter
     * starts in enter mode rather than create mode.
     */
    private String storedPin;
    private final List<Boolean> attempts = new ArrayList<>();

    /** Keeps the PIN and the attempts in memory; after three wrong ones the PIN must be reset. */
    private final PinUseCase pinUseCase = new PinUseCase() {
        @Override public void appBackground() { }
        @Override public void appForeground() { }
        // This fake counts over the whole list: false, false, false gives true, but any true
        // anywhere in the list keeps it false.
        @Override public boolean shouldResetPin() { return attempts.size() >= 3 && !attempts.contains(true); }
        @Override public boolean shouldCheckPin() { return true; }
        @Override public boolean hasPin() { return storedPin != null; }
        @Override public void savePin(String pin) { storedPin = pin; }
        @Override public String getPin() { return storedPin; }
        @Override public void setPinSuccess(boolean status) { attempts.add(status); }
        @Override public Observable<Void> onSignInResetPin(String loyaltyNumber) { return Observable.just(null); }
        @Override public String getLastUser() { return "driver"; }
    };

    private final AnalyticsUseCase analytics = new AnalyticsUseCase() {
        @Override public void logEvent(String eventName) { }
        @Override public void logState(String stateName) { }
        @Override public EventBuilder buildEvent(String eventName) { return null; }
        @Override public StateBuilder buildState(String stateName) { return null; }
    };

    private final PinEnterView view = new PinEnterView() {
        @Override public void showCreatePin() { shown.add("create"); }
        @Override public void showConfirmPin() { shown.add("confirm"); }
        @Override public void showEnterPin() { shown.add("enter"); }
        @Override public void showPinMismatch() { shown.add("mismatch"); }
        @Override public void showWrongPin() { shown.add("wrong"); }
        @Override public void pinAccepted() { shown.add("accepted"); }
        @Override public void goToResetPin() { shown.add("reset"); }
    };

    private PinEnterPresenterImpl presenter() {
        // The scope name must match the one closed in tearDown.
        Scope scope = Toothpick.openScope("pin.test");
        scope.bindScopeAnnotation(PresenterSingleton.class);
        scope.installModules(new Module() {{
            bind(PinUseCase.class).toInstance(pinUseCase);
            bind(AnalyticsUseCase.class).toInstance(analytics);
        }});
        // The generated factory resolves the presenter's PinUseCase and AnalyticsUseCase from the
        // scope, so it receives the fakes above.
        return new PinEnterPresenterImpl$$Factory().createInstance(scope);
    }

    @After
    public void tearDown() {
        // Without closing, the next test's openScope would return this scope, still bound to the
        // previous test's fake instances.
        Toothpick.closeScope("pin.test");
    }

    @Test
    public void newPinIsKeptOnlyWhenTypedTwiceAlike() {
        PinEnterPresenterImpl presenter = presenter();
        presenter.attachView(view);
        // No PIN is stored, so attach showed "create"; the first entry moves to "confirm" and the
        // differing second gives "mismatch" and back to "create", storing nothing.
        presenter.onPinEntered("1234");
        presenter.onPinEntered("4321");
        assertNull(storedPin);
        presenter.onPinEntered("1234");
        presenter.onPinEntered("1234");
        assertEquals("1234", storedPin);
        assertEquals(Arrays.asList("create", "confirm", "mismatch", "create", "confirm", "accepted"), shown);
    }

    @Test
    public void wrongPinsAreCountedUntilResetIsRequired() {
        // Set before presenter() so hasPin is already true at attach and "enter" is shown first.
        storedPin = "1234";
        PinEnterPresenterImpl presenter = presenter();
        presenter.attachView(view);
        presenter.onPinEntered("1111");
        presenter.onPinEntered("2222");
        presenter.onPinEntered("3333");
        assertEquals(Arrays.asList(false, false, false), attempts);
        // Each wrong entry adds false; after the third, shouldResetPin turns true, so "reset" is
        // shown where a third "wrong" would have been.
        assertEquals(Arrays.asList("enter", "wrong", "wrong", "reset"), shown);
    }
}
