/*
 * Navigation action whose intent opens LocationAndGeoFenceActivity from the source activity, with
 * false given as the base class's finishSource flag. A new intent is built on each call.
 */
package com.jaltelix.plugin.a_android.ui.navigation;

import android.app.Activity;
import android.content.Intent;

import com.jaltelix.plugin.a_android.ui.NavActionBase;
import com.jaltelix.plugin.a_android.ui.component.location.LocationAndGeoFenceActivity;

public class NavActionGoToLocationAndGeoFence extends NavActionBase {
    public NavActionGoToLocationAndGeoFence(Activity sourceActivity) {
        super(sourceActivity, false);
    }

    @Override
    protected Intent getNavigationIntent() {
        return new Intent(sourceActivity, LocationAndGeoFenceActivity.class);
    }
}
