/*
 * Opens the frame activity on content id 5 with only the frame's own view input.
 */
package com.jaltelix.plugin.a_android.ui.navigation.frame;

import android.app.Activity;

public class NavActionGoToMore extends NavActionGoToFrame
{
    public NavActionGoToMore(Activity sourceActivity, boolean finishSource)
    {
        super(sourceActivity, finishSource);
    }

    @Override
    public int getContentId()
    {
        return 5;
    }
}
