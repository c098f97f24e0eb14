/*
 * Opens the frame activity on content id 4 behind the PIN check of NavActionGoToPinFrame.
 */
package com.jaltelix.plugin.a_android.ui.navigation.frame;

import android.app.Activity;

public class NavActionGoToPinWallet extends NavActionGoToPinFrame
{
    public NavActionGoToPinWallet(Activity sourceActivity, Boolean finishSource)
    {
        super(sourceActivity, finishSource);
    }

    @Override
    public int getContentId()
    {
        return 4;
    }
}
