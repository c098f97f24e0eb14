/*
 * Sends the user to the PIN screen in its reset-PIN sequence; finishSource is fixed to false, so
 * the source activity is never asked to finish.
 */
package com.jaltelix.plugin.a_android.ui.navigation.pin;

import android.app.Activity;

import com.jaltelix.plugin.b_adapter.presenter.pin.PinViewInput;

public class NavActionGoToResetPin extends NavActionGoToPin {

    public NavActionGoToResetPin(Activity sourceActivity) {
        super(sourceActivity, false);
    }

    @Override
    public PinViewInput getViewInput() {
        // 2: reset PIN sequence
        return new PinViewInput(2);
    }

}
