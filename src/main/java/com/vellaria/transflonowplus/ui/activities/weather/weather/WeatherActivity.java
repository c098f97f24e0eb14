/*
 * Hosts one weather map fragment inside a frame layout. The progress and refresh views are hidden
 * and the fragments container is shown. The fragment is placed under a fixed tag with the launch
 * intent's extras when the activity is first created. It is placed again with the new extras when
 * a later intent arrives while the fragment is attached. The activity reports a canceled result
 * unless something else sets another.
 */
package com.vellaria.transflonowplus.ui.activities.weather.weather;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;
import com.vellaria.transflonowplus.ui.fragments.weather.WeatherMapFragment;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.util.LogUtils;

/**
 * An activity for displaying weather maps.
 */
public class WeatherActivity extends BaseActivity {

    private static final String TAG = Log.getNormalizedTag(WeatherActivity.class);

    /**
     * Tag under which the fragment is placed and later looked up, so both methods must use this
     * same value.
     */
    private static final String TAG_WEATHER_FRAGMENT = WeatherMapFragment.class.getName();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_frame);
        addAlertsMessagesHomeIcons();

        // we hide all not need containers
        findViewById(R.id.progress).setVisibility(View.GONE);
        findViewById(R.id.btn_refresh).setVisibility(View.GONE);
        findViewById(R.id.fragments_container).setVisibility(View.VISIBLE);

        // On recreation the saved state is non-null and the fragment manager restores the
        // fragment, so it is placed here only on first creation.
        if (savedInstanceState == null) {
            placeProperFragment(TAG_WEATHER_FRAGMENT, getIntent().getExtras());
        }
        // Canceled is the default result any caller receives unless code elsewhere replaces it.
        setResult(RESULT_CANCELED);
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        LogUtils.LOGD(TAG, "onNewIntent " + intent);

        final Fragment fragment =
                getSupportFragmentManager().findFragmentByTag(TAG_WEATHER_FRAGMENT);

        // The new extras are passed on only when the fragment already exists and is attached;
        // otherwise the intent is only logged.
        if (fragment != null && !fragment.isDetached()) {
            placeProperFragment(TAG_WEATHER_FRAGMENT, intent.getExtras());
        }
    }

}
