/*
 * Opens the add-card frame on content id 4, the same id
 * NavActionGoToLoyaltyCardAccountVerification uses, with no extra view input.
 */
package com.jaltelix.plugin.a_android.ui.navigation.addcard;

import android.app.Activity;

public class NavActionGoToAuthentication extends NavActionGoToAddCardFrame
{
    public NavActionGoToAuthentication(Activity activity, boolean finishSource)
    {
        super(activity, finishSource);
    }

    @Override
    public int getContentId()
    {
        return 4;
    }
}
