/*
 * Base for moves into FrameActivity, with the content chosen by getContentId. execute overrides
 * the view input of a FrameActivity source in place, and otherwise falls back to
 * executeWithIntent. getNavigationIntent builds a FrameActivity intent carrying the frame input's
 * bundle, which subclasses extend.
 */
package com.jaltelix.plugin.a_android.ui.navigation.frame;

import android.app.Activity;
import android.content.Intent;

import com.jaltelix.plugin.a_android.ui.NavActionBase;
import com.jaltelix.plugin.a_android.ui.component.frame.FrameActivity;
import com.jaltelix.plugin.b_adapter.presenter.frame.FrameViewInput;

public abstract class NavActionGoToFrame extends NavActionBase
{
    protected FrameViewInput targetViewInput;

    public NavActionGoToFrame(Activity sourceActivity, Boolean finishSource)
    {
        super(sourceActivity, finishSource);
        // getContentId runs here before subclass fields are set, so each override returns a
        // constant.
        targetViewInput = new FrameViewInput(getContentId());
    }

    @Override
    public void execute()
    {
        if(sourceActivity instanceof FrameActivity)
            executeWithInputOverride();
        else
            executeWithIntent();
    }

    protected void executeWithInputOverride()
    {
        ((FrameActivity)sourceActivity).overrideViewInput(targetViewInput);
    }

    @Override
    protected Intent getNavigationIntent()
    {
        Intent navigationIntent = new Intent(sourceActivity, FrameActivity.class);
        navigationIntent.putExtras(targetViewInput.writeToBundle());
        return navigationIntent;
    }

    public abstract int getContentId();
}
