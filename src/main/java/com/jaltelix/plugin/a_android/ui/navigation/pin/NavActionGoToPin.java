/*
 * Routes to the PIN screen using a view input supplied by a subclass. If the source activity is
 * already a PinActivity, the input is pushed into it in place. Any other source goes through the
 * inherited executeWithIntent, and getNavigationIntent packs the same input into the intent
 * extras.
 */
package com.jaltelix.plugin.a_android.ui.navigation.pin;

import android.app.Activity;
import android.content.Intent;

import com.jaltelix.plugin.a_android.ui.NavActionBase;
import com.jaltelix.plugin.a_android.ui.component.pin.PinActivity;
import com.jaltelix.plugin.b_adapter.presenter.pin.PinViewInput;

public abstract class NavActionGoToPin extends NavActionBase {

    public NavActionGoToPin(Activity sourceActivity, Boolean finishSource) {
        super(sourceActivity, finishSource);
    }

    @Override
    public void execute() {
        // A PinActivity source is updated in place, so no second PinActivity is started over it.
        if (sourceActivity instanceof PinActivity) {
            executeWithInputOverride();
        } else {
            executeWithIntent();
        }
    }

    @Override
    protected Intent getNavigationIntent() {
        Intent navigationIntent = new Intent(sourceActivity, PinActivity.class);

        navigationIntent.putExtras(getViewInput().writeToBundle());

        return navigationIntent;
    }

    private void executeWithInputOverride() {
        ((PinActivity) sourceActivity).overrideViewInput(getViewInput());
    }

    /**
     * May be called on either path, by getNavigationIntent or by executeWithInputOverride; the
     * subclasses shown build a new input on each call.
     */
    abstract public PinViewInput getViewInput();

}
