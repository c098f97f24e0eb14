/*
 * Hosts TruckStopsFragment in the shared frame layout, with the progress indicator and refresh
 * button hidden and the fragment container shown. The fragment is placed only on first creation
 * and receives the intent's extras, which can carry EXTRA_TRUCK_STOP_FEATURE with a
 * TruckStopsFeaturesFilter value. The activity result starts as RESULT_CANCELED, so a caller sees
 * a cancel unless some later step sets another result.
 */
package com.vellaria.transflonowplus.ui.activities.truckstop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;
import com.vellaria.transflonowplus.ui.fragments.truckstop.TruckStopsFragment;
import com.vellaria.transflonowplus.util.LogUtils;

public class TruckStopActivity extends BaseActivity {

    private static final String TAG = LogUtils.makeLogTag(TruckStopActivity.class);

    /** Truck stop feature filter values. */
    public static class TruckStopsFeaturesFilter {
        /** All filter options. */
        public static String NO_FILTER = "none";

        /** With printer filter. */
        public static String WITH_PRINTER = "print";
    }

    /** Intent extra key for passing in the filter/features that this activity should be seeking. */
    public static final String EXTRA_TRUCK_STOP_FEATURE = "extra_feature";

    /** Fragment tag */
    private static final String TAG_LOCATION_CHOOSER_FRAGMENT = TruckStopsFragment.class.getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_frame);

        addAlertsMessagesHomeIcons();

        // Hide loading layouts not necessary in this activity
        findViewById(R.id.progress).setVisibility(View.GONE);
        findViewById(R.id.btn_refresh).setVisibility(View.GONE);
        findViewById(R.id.fragments_container).setVisibility(View.VISIBLE);

        // After recreation the fragment manager restores the existing fragment, so placing it
        // again would add a second copy.
        if (savedInstanceState == null) {
            placeProperFragment(TAG_LOCATION_CHOOSER_FRAGMENT, getIntent().getExtras());
        }

        // By default there is no selected truck stop
        setResult(RESULT_CANCELED);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // This only logs. The new intent is not passed to setIntent, so getIntent keeps returning
        // the original extras.
        LogUtils.LOGD(TAG, "onNewIntent " + intent);
    }
}
