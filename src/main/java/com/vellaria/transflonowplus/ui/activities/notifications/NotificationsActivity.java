/*
 * Places NotificationsFragment with the intent's extras as its arguments, leaving the choice of
 * recipient and notification types to the fragment. It also replaces the screen title with one
 * taken from an extra.
 */
package com.vellaria.transflonowplus.ui.activities.notifications;

import android.content.pm.PackageManager;
import android.os.Bundle;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;
import com.vellaria.transflonowplus.ui.fragments.notifications.NotificationsFragment;

/**
 * Hosts the list of the active fleet's notifications, or of the fleet and types that a menu item
 * names in its extras, under that item's title.
 */
public class NotificationsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fragment_container);
        // On recreation the fragment manager restores the fragment already placed.
        if (savedInstanceState == null) {
            placeProperFragment(NotificationsFragment.class.getName(), getIntent().getExtras());
        }
    }

    @Override
    protected CharSequence getActivityTitle() throws PackageManager.NameNotFoundException {
        // Without this extra the title BaseActivity would show is kept; computing that title is
        // what can throw NameNotFoundException.
        String title = getIntent().getStringExtra("notification_tilte_extra");
        return title != null ? title : super.getActivityTitle();
    }
}
