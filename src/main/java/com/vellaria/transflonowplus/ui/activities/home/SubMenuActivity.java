package com.vellaria.transflonowplus.ui.activities.home;

import android.os.Bundle;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;
import com.vellaria.transflonowplus.ui.fragments.home.HomeFragment;
import com.vellaria.transflonowplus.util.Log;

/**
 * This activity provides access to all the submenu modules available
 */
public class SubMenuActivity extends BaseActivity {
    /**
     * The identifier for this proper class
     */
    private static final String TAG = Log.getNormalizedTag(SubMenuActivity.class);
    /**
     * The identifier for the home fragment
     */
    private static final String FRAGMENT_TAG_HOME = HomeFragment.class.getName();

    /**
     * The fragment is placed only on first creation. After recreation the FragmentManager restores
     * the existing HomeFragment, and placing it again would add a second copy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //region 1. Set container layout
        setContentView(R.layout.layout_fragment_container);
        //endregion

        //region 2. Add icons
        addAlertsMessagesHomeIcons();
        //endregion

        if (savedInstanceState == null) {
            //region 3. Begin home fragment
            placeProperFragment(FRAGMENT_TAG_HOME, getIntent().getExtras());
            //endregion
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
