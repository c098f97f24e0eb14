/*
 * Shows settlements by placing the settlements fragment into the shared single-fragment container
 * on first creation. The extras that started the activity become its arguments.
 */
package com.vellaria.transflonowplus.ui.activities.settlements;

import android.os.Bundle;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;
import com.vellaria.transflonowplus.ui.fragments.settlements.SettlementsFragment;

/**
 * Hosts the active fleet's settlement notifications.
 */
public class SettlementsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fragment_container);
        // On recreation the fragment manager restores the fragment already placed.
        if (savedInstanceState == null) {
            placeProperFragment(SettlementsFragment.class.getName(), getIntent().getExtras());
        }
    }
}
