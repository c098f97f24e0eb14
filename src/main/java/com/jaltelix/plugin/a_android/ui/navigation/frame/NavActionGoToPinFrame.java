/*
 * Puts a PIN screen in front of a frame move when navigationController.shouldCheckPin returns
 * true. The move then goes by intent: a PinActivity intent carries a PinViewInput built with 1,
 * with the frame intent attached as the next intent.
 */
package com.jaltelix.plugin.a_android.ui.navigation.frame;

import android.app.Activity;
import android.content.Intent;

import com.jaltelix.plugin.a_android.ui.component.pin.PinActivity;
import com.jaltelix.plugin.b_adapter.presenter.pin.PinViewInput;

public abstract class NavActionGoToPinFrame extends NavActionGoToFrame {

    public NavActionGoToPinFrame(Activity sourceActivity, Boolean finishSource)
    {
        super(sourceActivity, finishSource);

    }

    @Override
    public void execute()
    {
        // When a PIN check is due, the in-place override is skipped even if the source is a
        // FrameActivity.
        if(navigationController.shouldCheckPin())
            executeWithIntent();
        else
            super.execute();
    }

    @Override
    protected Intent getNavigationIntent()
    {
        Intent targetIntent = super.getNavigationIntent();
        // The check is queried again here, so the intent follows the controller's answer at the
        // moment it is built.
        if(navigationController.shouldCheckPin())
        {
            Intent pinIntent = new Intent(sourceActivity, PinActivity.class);
            PinViewInput pinViewInput = new PinViewInput(1);
            pinIntent.putExtras(pinViewInput.writeToBundle());

            attachNextIntent(pinIntent, targetIntent);

            return pinIntent;
        }
        return targetIntent;
    }
}
