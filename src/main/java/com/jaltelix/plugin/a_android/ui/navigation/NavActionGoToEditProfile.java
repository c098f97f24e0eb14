/*
 * Navigation action whose intent opens EditProfileActivity from the source activity, with false as
 * the base finishSource flag. A new intent is built on each call.
 */
package com.jaltelix.plugin.a_android.ui.navigation;

import android.app.Activity;
import android.content.Intent;

import com.jaltelix.plugin.a_android.ui.NavActionBase;
import com.jaltelix.plugin.a_android.ui.component.profile.EditProfileActivity;

public class NavActionGoToEditProfile extends NavActionBase{
    public NavActionGoToEditProfile(Activity sourceActivity) {
        super(sourceActivity, false);
    }

    @Override
    protected Intent getNavigationIntent() {
        return new Intent(sourceActivity, EditProfileActivity.class);
    }
}
