/*
 * Screen modes, messages and exits that PinEnterPresenterImpl switches between.
 */
package com.jaltelix.plugin.b_adapter.presenter.pin.enter;

public interface PinEnterView {
    void showCreatePin();

    void showConfirmPin();

    void showEnterPin();

    void showPinMismatch();

    void showWrongPin();

    void pinAccepted();

    void goToResetPin();
}
