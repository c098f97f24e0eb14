/*
 * Places NotificationDetailsFragment in the container layout with the intent's extras as its
 * arguments. Whatever extra identifies the notification is read by the fragment, not by this
 * activity.
 */
package com.vellaria.transflonowplus.ui.activities.notifications;

import android.os.Bundle;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;
import com.vellaria.transflonowplus.ui.fragments.notifications.NotificationDetailsFragment;

/**
 * Hosts one notification; the intent's "id" extra names it.
 */
public class NotificationDetailsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fragment_container);
        // On recreation the fragment manager restores the fragment already placed.
        if (savedInstanceState == null) {
            placeProperFragment(NotificationDetailsFragment.class.getName(), getIntent().getExtras());
        }
    }
}
