/*
 * Contract for the PIN entry screen: every submitted PIN and the forgot-PIN action come back
 * through these two calls.
 */
package com.jaltelix.plugin.b_adapter.presenter.pin.enter;

import com.jaltelix.plugin.b_adapter.presenter.Presenter;

/**
 * Without a stored PIN the user sets one (typed twice); with one, the user must enter it.
 */
public interface PinEnterPresenter extends Presenter<PinEnterView> {
    void onPinEntered(String pin);

    void onForgotPin();
}
