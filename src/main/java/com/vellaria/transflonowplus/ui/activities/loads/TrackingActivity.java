package com.vellaria.transflonowplus.ui.activities.loads;

import android.content.Intent;
import android.os.Bundle;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;
import com.vellaria.transflonowplus.ui.fragments.loads.tracking.TrackingMapFragment;
import com.vellaria.transflonowplus.ui.fragments.loads.tracking.TrackingStopsListFragment;
import com.vellaria.transflonowplus.ui.widgets.loads.SlidingUpPanelLayout;
import com.vellaria.transflonowplus.util.LogUtils;

/**
 * Responsible for being able to render the existing Tracking Map, or the Tracking Stop List, and
 * for moving between the two.
 */
public class TrackingActivity extends BaseActivity {

    //region Fields
    private static final String TAG = LogUtils.makeLogTag(TrackingActivity.class);

    // Fragment specific tags.
    private static final String STOPS_FRAGMENT_TAG = "TrackingStopsListFragment";
    private static final String MAP_FRAGMENT_TAG = "TrackingMapFragment";

    /**
     * Only results for this request code are forwarded to the map and stops fragments.
     */
    private static final int TRACKED_STOPS_REQUEST_CODE = 1000;

    private static final String DELIVERY_ID_OUT_STATE = "delivery_id_out_state";

    private long mDeliveryId;

    //endregion Fields

    //region Life Cycle
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tracking_layout);

        addAlertsMessagesHomeIcons();

        // A fresh launch reads the id from the "delivery_id" intent extra. After recreation it
        // comes from saved state. Both give -1 when absent.
        if (savedInstanceState == null) {
            mDeliveryId = getIntent().getLongExtra("delivery_id", -1);
        } else {
            mDeliveryId = savedInstanceState.getLong(DELIVERY_ID_OUT_STATE, -1);
        }

        final SlidingUpPanelLayout slidingUpPanel =
                (SlidingUpPanelLayout) findViewById(R.id.sliding_up_panel);
        // The map fragment is found by tag, so the layout must already have added it here. It
        // receives the panel's slide events.
        slidingUpPanel.setPanelSlideListener(getMapFragment());
    }

    //endregion Life Cycle

    //region Methods

    /**
     * Obtain the TrackingMapFragment from the Layout file, which is responsible for displaying the
     * main load map.
     *
     * @return TrackingMapFragment object.
     */
    private TrackingMapFragment getMapFragment() {
        // findFragmentByTag returns null when no fragment with this tag is attached.
        return (TrackingMapFragment)getSupportFragmentManager()
                .findFragmentByTag(MAP_FRAGMENT_TAG);
    }

    /**
     * Obtain the TrackingStopsListFragment from the Layout file, which is responsible for
     * displaying the Stops List for the given load.
     *
     * @return TrackingStopsListFragment object.
     */
    private TrackingStopsListFragment getStopsFragment() {
        return (TrackingStopsListFragment)getSupportFragmentManager()
                .findFragmentByTag(STOPS_FRAGMENT_TAG);
    }

    //endregion Methods

    //region Life Cycle
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so a recreated activity restores the same id instead of reading the intent again.
        outState.putLong(DELIVERY_ID_OUT_STATE, mDeliveryId);
    }

    /**
     * Respond to being told by a child activity that results or data has been collected. In our
     * case we will want also want the same response to be processed by the inner fragments, so we
     * will pass the request along.
     *
     * @param requestCode The code which this request is a response to.
     * @param resultCode The code which is the result of the request.
     * @param data Any return data as a result of the original request.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        LogUtils.LOGE(TAG, "onActivityResult =" + requestCode + "; " + resultCode);

        if (requestCode == TRACKED_STOPS_REQUEST_CODE) {
            final TrackingMapFragment mapFragment = getMapFragment();
            final TrackingStopsListFragment stopsFragment = getStopsFragment();
            // Neither fragment is null-checked, so both tags must be attached whenever this
            // request code returns.
            mapFragment.onActivityResult(requestCode, resultCode, data);
            stopsFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
    //endregion Life Cycle
}
