/*
 * Navigation action that gives RESULT_CANCELED and the caller's result data to the base class and
 * supplies no intent for a next screen.
 */
package com.jaltelix.plugin.a_android.ui.navigation;

import android.app.Activity;
import android.content.Intent;

import com.jaltelix.plugin.a_android.ui.NavActionBase;

public class NavActionCancel extends NavActionBase{

    public NavActionCancel(Activity sourceActivity, Intent resultData) {
        super(sourceActivity, Activity.RESULT_CANCELED, resultData);
    }

    @Override
    protected Intent getNavigationIntent() {
        return null;
    }
}
