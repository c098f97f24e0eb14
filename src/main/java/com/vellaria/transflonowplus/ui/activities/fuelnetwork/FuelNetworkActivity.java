/*
 * Shows the fuel network map fragment inside the generic frame layout. The fragment gets the
 * starting intent's extras when the activity is first created, and is placed again with fresh
 * extras when a new intent arrives while it is attached.
 */
package com.vellaria.transflonowplus.ui.activities.fuelnetwork;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;
import com.vellaria.transflonowplus.ui.fragments.fuelnetwork.FuelNetworkMapFragment;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.util.LogUtils;

public class FuelNetworkActivity extends BaseActivity {
    private static final String TAG = Log.getNormalizedTag(FuelNetworkActivity.class);

    private static final String TAG_FUEL_NETWORK_MAP_FRAGMENT = FuelNetworkMapFragment.class.getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_frame);

        addAlertsMessagesHomeIcons();

        findViewById(R.id.progress).setVisibility(View.GONE);
        findViewById(R.id.btn_refresh).setVisibility(View.GONE);
        findViewById(R.id.fragments_container).setVisibility(View.VISIBLE);

        if (savedInstanceState == null) {
            placeProperFragment(TAG_FUEL_NETWORK_MAP_FRAGMENT, getIntent().getExtras());
        }

        // Defaults the result to cancelled, so a caller that started this screen for a result sees
        // cancellation unless a later step sets another result.
        setResult(Activity.RESULT_CANCELED);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        LogUtils.LOGD(TAG, "onNewIntent " + intent);

        Fragment fragment = getSupportFragmentManager().findFragmentByTag(
                TAG_FUEL_NETWORK_MAP_FRAGMENT);
        // A new intent is ignored when the fragment is missing or detached, so new extras only
        // reach a fragment that is currently attached.
        if (fragment != null && !fragment.isDetached()) {
            placeProperFragment(TAG_FUEL_NETWORK_MAP_FRAGMENT, intent.getExtras());
        }
    }
}
