/*
 * Container activity that shows the location and geofence map fragment, sliding in from the bottom
 * when opened and out to the bottom when finished.
 */
package com.jaltelix.plugin.a_android.ui.component.location;

import android.os.Bundle;

import com.jaltelix.plugin.R;
import com.jaltelix.plugin.a_android.ui.ContainerActivity;

public class LocationAndGeoFenceActivity extends ContainerActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        overridePendingTransition(R.anim.pfj_screen_anim_bottom_in, DO_NOTHING_ANIMATION_ID);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onNewViewInput() {
        setMainFragment(new LocationAndGeoFenceFragment(), false, false);
    }

    @Override
    public void finish() {
        super.finish();

        // The exit animation is set after super.finish so it applies to this finishing transition.
        overridePendingTransition(NO_ANIM_ID, R.anim.pfj_screen_anim_bottom_out);
    }
}
