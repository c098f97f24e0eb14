/*
 * Two form callbacks: one refreshes whether reset is allowed, the other submits the card number.
 */
package com.jaltelix.plugin.b_adapter.presenter.pin.reset;

import com.jaltelix.plugin.b_adapter.presenter.Presenter;

/**
 * Resets a forgotten PIN once the user proves the account with its loyalty card number.
 */
public interface PinResetPresenter extends Presenter<PinResetView> {
    void onFormUpdate();

    void onResetPin();
}
