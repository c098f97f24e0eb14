/*
 * Navigates the source activity to the frame content selected by getContentId, which fixes that id
 * at 2; all other behaviour comes from NavActionGoToFrame.
 */
package com.jaltelix.plugin.a_android.ui.navigation.frame;

import android.app.Activity;

public class NavActionGoToFueling extends NavActionGoToFrame
{
    public NavActionGoToFueling(Activity sourceActivity, Boolean finishSource)
    {
        super(sourceActivity, finishSource);
    }

    @Override
    public int getContentId()
    {
        return 2;
    }
}
