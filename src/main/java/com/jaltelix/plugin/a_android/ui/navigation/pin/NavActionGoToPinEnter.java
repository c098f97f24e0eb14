/*
 * Sends the user to the PIN screen in its enter-PIN sequence, passing on the caller's choice of
 * whether the source activity finishes.
 */
package com.jaltelix.plugin.a_android.ui.navigation.pin;

import android.app.Activity;

import com.jaltelix.plugin.b_adapter.presenter.pin.PinViewInput;

public class NavActionGoToPinEnter extends NavActionGoToPin {

    public NavActionGoToPinEnter(Activity sourceActivity, Boolean finishSource) {
        super(sourceActivity, finishSource);
    }

    @Override
    public PinViewInput getViewInput() {
        // 1: enter PIN sequence
        return new PinViewInput(1);
    }

}
