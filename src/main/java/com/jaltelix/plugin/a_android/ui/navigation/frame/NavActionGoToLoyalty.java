/*
 * Opens the frame activity on content id 1 with only the frame's own view input.
 */
package com.jaltelix.plugin.a_android.ui.navigation.frame;

import android.app.Activity;

public class NavActionGoToLoyalty extends NavActionGoToFrame
{
    public NavActionGoToLoyalty(Activity sourceActivity, Boolean finishSource)
    {
        super(sourceActivity, finishSource);
    }

    @Override
    public int getContentId()
    {
        return 1;
    }
}
