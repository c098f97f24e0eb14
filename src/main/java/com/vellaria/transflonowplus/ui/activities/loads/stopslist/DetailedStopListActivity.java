/*
 * Places DetailedStopListFragment in the container layout on first creation, handing it the
 * intent's extras as its arguments. The stop data the caller put in the intent therefore reaches
 * the fragment directly.
 */
package com.vellaria.transflonowplus.ui.activities.loads.stopslist;

import android.os.Bundle;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;


/**
 * Hosts the detailed list of a load's stops, given in the intent's extras.
 */
public class DetailedStopListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fragment_container);
        // On recreation the fragment manager restores the fragment already placed.
        if (savedInstanceState == null) {
            placeProperFragment(DetailedStopListFragment.class.getName(), getIntent().getExtras());
        }
    }
}
