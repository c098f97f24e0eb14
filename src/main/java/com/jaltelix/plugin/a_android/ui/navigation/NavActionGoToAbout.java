/*
 * Navigation action whose intent opens AboutActivity from the source activity, passing false for
 * the base class's finishSource flag.
 */
package com.jaltelix.plugin.a_android.ui.navigation;

import android.app.Activity;
import android.content.Intent;

import com.jaltelix.plugin.a_android.ui.NavActionBase;
import com.jaltelix.plugin.a_android.ui.component.more.about.AboutActivity;

public class NavActionGoToAbout extends NavActionBase {
    public NavActionGoToAbout(Activity sourceActivity) {
        super(sourceActivity, false);
    }

    @Override
    protected Intent getNavigationIntent() {
        return new Intent(sourceActivity, AboutActivity.class);
    }
}
