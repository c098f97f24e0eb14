/*
 * Drives the PIN entry screen from PinUseCase state. attachView picks one of three modes: forced
 * reset, enter, or create. onPinEntered keeps newPin between the create and confirm steps, and
 * lets the use case store the PIN, record each result and decide when a reset is due.
 */
package com.jaltelix.plugin.b_adapter.presenter.pin.enter;

import com.jaltelix.plugin.b_adapter.presenter.BasePresenter;
import com.jaltelix.plugin.c_business.pin.PinUseCase;
import com.jaltelix.util.toothpick.PresenterSingleton;

import javax.inject.Inject;

/**
 * A new PIN is typed twice and kept only when both match. A stored PIN must be typed right; each
 * wrong one is reported to the use case, which decides when the PIN has to be reset.
 */
@PresenterSingleton
public class PinEnterPresenterImpl extends BasePresenter<PinEnterView> implements PinEnterPresenter {

    @Inject
    PinUseCase pinUseCase;

    /**
     * The first entry of a new PIN while it waits for its confirmation; null otherwise.
     */
    private String newPin;

    @Override
    public void attachView(PinEnterView view) {
        super.attachView(view);
        analyticsUseCase.logState("PIN Screen");
        // Reattaching starts a new PIN over, so a first entry from an earlier visit cannot confirm
        // a later one.
        newPin = null;
        // The reset check comes first, so a pending reset wins even when a PIN is stored.
        if (pinUseCase.shouldResetPin()) {
            view.goToResetPin();
        } else if (pinUseCase.hasPin()) {
            view.showEnterPin();
        } else {
            view.showCreatePin();
        }
    }

    @Override
    public void onPinEntered(String pin) {
        if (!pinUseCase.hasPin()) {
            // Example: typing 1234 stores it and asks for confirmation; typing 1234 again saves
            // it, while typing 1243 clears it.
            if (newPin == null) {
                newPin = pin;
                view.showConfirmPin();
            } else if (newPin.equals(pin)) {
                newPin = null;
                pinUseCase.savePin(pin);
                pinUseCase.setPinSuccess(true);
                analyticsUseCase.logEvent("PinCreated");
                view.pinAccepted();
            } else {
                // The two entries differ: the new PIN is typed again from the start.
                newPin = null;
                view.showPinMismatch();
                view.showCreatePin();
            }
        } else if (pin != null && pin.equals(pinUseCase.getPin())) {
            pinUseCase.setPinSuccess(true);
            view.pinAccepted();
        } else {
            // The failure is recorded before shouldResetPin is asked, so this wrong entry counts
            // toward the reset decision.
            pinUseCase.setPinSuccess(false);
            analyticsUseCase.logEvent("PinWrong");
            if (pinUseCase.shouldResetPin()) {
                view.goToResetPin();
            } else {
                view.showWrongPin();
            }
        }
    }

    @Override
    public void onForgotPin() {
        view.goToResetPin();
    }
}
