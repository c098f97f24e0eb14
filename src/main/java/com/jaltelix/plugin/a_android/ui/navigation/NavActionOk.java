/*
 * Navigation action that gives RESULT_OK and the result data to the base class and takes its next
 * intent from the base class's getNextIntent.
 */
package com.jaltelix.plugin.a_android.ui.navigation;

import android.app.Activity;
import android.content.Intent;

import com.jaltelix.plugin.a_android.ui.NavActionBase;

public class NavActionOk extends NavActionBase{

    public NavActionOk(Activity sourceActivity, Intent resultData) {
        super(sourceActivity, Activity.RESULT_OK, resultData);
    }

    @Override
    protected Intent getNavigationIntent() {
        return getNextIntent();
    }
}
