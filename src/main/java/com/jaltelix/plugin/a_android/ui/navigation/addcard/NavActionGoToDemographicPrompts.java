/*
 * Opens the add-card frame on content id 5 with no view input beyond the frame's own.
 */
package com.jaltelix.plugin.a_android.ui.navigation.addcard;

import android.app.Activity;

public class NavActionGoToDemographicPrompts extends NavActionGoToAddCardFrame
{
    public NavActionGoToDemographicPrompts(Activity sourceActivity, Boolean finishSource)
    {
        super(sourceActivity, finishSource);
    }

    @Override
    public int getContentId()
    {
        return 5;
    }
}
