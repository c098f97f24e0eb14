/*
 * Shows the settings screen by placing the settings fragment into the shared single-fragment
 * container, with any intent extras as its arguments.
 */
package com.vellaria.transflonowplus.ui.activities.profile;

import android.os.Bundle;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;
import com.vellaria.transflonowplus.ui.fragments.profile.SettingsFragment;
import android.content.Context;
import android.content.Intent;

/**
 * Hosts the app's settings.
 */
public class SettingsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fragment_container);
        // On recreation the fragment manager restores the fragment already placed.
        if (savedInstanceState == null) {
            placeProperFragment(SettingsFragment.class.getName(), getIntent().getExtras());
        }
    }

    /**
     * Starts the screen with no extras, so the fragment gets null arguments.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, SettingsActivity.class));
    }
}
