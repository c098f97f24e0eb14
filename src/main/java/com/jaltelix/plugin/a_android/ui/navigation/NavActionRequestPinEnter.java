/*
 * Navigation action built with a caller-supplied request code for the base class. Its intent opens
 * PinActivity with a PinViewInput written into the extras to choose the PIN screen's mode.
 */
package com.jaltelix.plugin.a_android.ui.navigation;

import android.app.Activity;
import android.content.Intent;

import com.jaltelix.plugin.a_android.ui.NavActionBase;
import com.jaltelix.plugin.a_android.ui.component.pin.PinActivity;
import com.jaltelix.plugin.b_adapter.presenter.pin.PinViewInput;

public class NavActionRequestPinEnter extends NavActionBase{

    public NavActionRequestPinEnter(Activity sourceActivity, int requestCode) {
        super(sourceActivity, requestCode);
    }

    @Override
    protected Intent getNavigationIntent() {

        Intent navigationIntent = new Intent(sourceActivity, PinActivity.class);
        // 1 selects the enter-PIN mode of the PIN screen
        navigationIntent.putExtras(new PinViewInput(1).writeToBundle());

        return navigationIntent;
    }
}
