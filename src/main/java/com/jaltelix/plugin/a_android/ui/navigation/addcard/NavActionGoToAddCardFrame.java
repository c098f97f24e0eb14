/*
 * Base for moves into the add-card frame activity, where each subclass names its content through
 * getContentId. execute overrides the view input of an already open frame activity in place, and
 * otherwise falls back to executeWithIntent. Subclasses extend executeWithInputOverride and
 * getNavigationIntent and call super, so the frame input is applied after their own inputs and the
 * frame extras are set before theirs.
 */
package com.jaltelix.plugin.a_android.ui.navigation.addcard;

import android.app.Activity;
import android.content.Intent;

import com.jaltelix.plugin.a_android.ui.NavActionBase;
import com.jaltelix.plugin.a_android.ui.component.wallet.card.add.AddCardFrameActivity;
import com.jaltelix.plugin.b_adapter.presenter.wallet.card.add.AddCardFrameViewInput;

public abstract class NavActionGoToAddCardFrame extends NavActionBase
{
    private AddCardFrameViewInput targetViewInput;

    public NavActionGoToAddCardFrame(Activity sourceActivity, Boolean finishSource)
    {
        super(sourceActivity, finishSource);
        // getContentId is a virtual call that runs before any subclass constructor body or field
        // initializer, so overrides must return a constant.
        targetViewInput = new AddCardFrameViewInput(getContentId());
    }

    @Override
    public void execute()
    {
        if(sourceActivity instanceof AddCardFrameActivity)
            executeWithInputOverride();
        else
            executeWithIntent();
    }

    protected void executeWithInputOverride()
    {
        ((AddCardFrameActivity)sourceActivity).overrideViewInput(targetViewInput);
    }

    @Override
    protected Intent getNavigationIntent()
    {
        Intent navigationIntent = new Intent(sourceActivity, AddCardFrameActivity.class);
        navigationIntent.putExtras(targetViewInput.writeToBundle());
        return navigationIntent;
    }

    public abstract int getContentId();
}
