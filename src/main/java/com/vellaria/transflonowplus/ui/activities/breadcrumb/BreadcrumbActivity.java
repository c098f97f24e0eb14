/*
 * Hosts the breadcrumb map fragment in the shared frame layout, passing it the launch intent's
 * extras on first creation and the extras of any later intent that arrives while the fragment is
 * attached.
 */
package com.vellaria.transflonowplus.ui.activities.breadcrumb;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;
import com.vellaria.transflonowplus.ui.fragments.breadcrumb.BreadcrumbMapFragment;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.util.LogUtils;

public class BreadcrumbActivity extends BaseActivity {
    private static final String TAG = Log.getNormalizedTag(BreadcrumbActivity.class);

    private static final String TAG_BREADCRUMB_MAP_FRAGMENT = BreadcrumbMapFragment.class.getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_frame);

        addAlertsMessagesHomeIcons();

        // The frame layout carries a progress indicator and a refresh button that this screen does
        // not use, so both are hidden and the fragment container is shown instead.
        findViewById(R.id.progress).setVisibility(View.GONE);
        findViewById(R.id.btn_refresh).setVisibility(View.GONE);
        findViewById(R.id.fragments_container).setVisibility(View.VISIBLE);

        // On recreation the fragment manager restores the existing fragment, so placing it again
        // here would add a second copy.
        if (savedInstanceState == null) {
            placeProperFragment(TAG_BREADCRUMB_MAP_FRAGMENT, getIntent().getExtras());
        }

        setResult(Activity.RESULT_CANCELED);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        LogUtils.LOGD(TAG, "onNewIntent " + intent);

        Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAG_BREADCRUMB_MAP_FRAGMENT);
        if (fragment != null && !fragment.isDetached()) {
            placeProperFragment(TAG_BREADCRUMB_MAP_FRAGMENT, intent.getExtras());
        }
    }
}
