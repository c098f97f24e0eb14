package com.vellaria.transflonowplus.ui.activities.loads;

import android.os.Bundle;
import android.view.View;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;
import com.vellaria.transflonowplus.ui.fragments.loads.deliveries.ContentsInfoFragment;
import com.vellaria.transflonowplus.util.LogUtils;

/**
 * Hosts ContentsInfoFragment in the shared frame layout and passes the intent extras on unchanged
 * as its arguments. The fragment is placed only on first creation, because a recreated activity
 * gets it back from the FragmentManager.
 */
public class ContentsInfoActivity extends BaseActivity {

    //region Class Fields
    /**
     * The identifier for this proper class
     */
    private final static String TAG = LogUtils.makeLogTag(ContentsInfoActivity.class);
    /**
     * The identifier for the delivery contents fragment
     */
    private final static String TAG_DELIVERY_CONTENTS_FRAGMENT = ContentsInfoFragment.class.getName();
    //endregion

    //region Activity Lifecycle
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //region 1. Set container layout
        setContentView(R.layout.layout_frame);
        //endregion

        //region 2. Add icons
        addAlertsMessagesHomeIcons();
        //endregion

        //region 3. Hide unnecessary views
        findViewById(R.id.progress).setVisibility(View.GONE);
        findViewById(R.id.btn_refresh).setVisibility(View.GONE);
        //endregion

        //region 4. Make sure fragments can be shown
        findViewById(R.id.fragments_container).setVisibility(View.VISIBLE);
        //endregion

        if (savedInstanceState == null) {
            //region 5. Begin contents fragment
            placeProperFragment(TAG_DELIVERY_CONTENTS_FRAGMENT, getIntent().getExtras());
            //endregion
        }
    }
    //endregion

}
