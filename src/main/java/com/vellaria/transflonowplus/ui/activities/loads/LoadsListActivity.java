package com.vellaria.transflonowplus.ui.activities.loads;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;
import com.vellaria.transflonowplus.ui.fragments.loads.deliveries.LoadsListFragment;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.util.LogUtils;

/**
 * Shows the list of loads and opens LoadInfoActivity for the one chosen.
 */
public class LoadsListActivity extends BaseActivity implements LoadsListFragment.OnLoadListCallbacks {

    //region Class Fields
    /**
     * The identifier for this proper class
     */
    private final static String TAG = LogUtils.makeLogTag(LoadsListActivity.class);
    /**
     * The identifier for the delivery list fragment
     */
    private final static String TAG_DELIVERIES_LIST_FRAGMENT = LoadsListFragment.class.getName();
    /**
     * The handle to the delivery info request code
     */
    private final static int REQUEST_CODE_DELIVERY_INFO_ACTIVITY = 7652;
    //endregion

    //region Activity Lifecycle
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //region 1. Set container layout
        setContentView(R.layout.layout_frame);
        //endregion

        //region 2. Make sure fragments can be shown
        findViewById(R.id.fragments_container).setVisibility(View.VISIBLE);
        //endregion

        //region 3. Hide unnecessary views
        findViewById(R.id.progress).setVisibility(View.GONE);
        findViewById(R.id.btn_refresh).setVisibility(View.GONE);
        //endregion

        //region 4. Add icons
        addAlertsMessagesHomeIcons();
        //endregion

        if (savedInstanceState == null) {
            // Logged only on first creation; -1 means the intent carried no category id.
            Log.i("GET LOAD", "extra loads category id = " + getIntent().getIntExtra("category_id", -1));
        }

        //region 5. Add the loads list fragment
        placeProperFragment(TAG_DELIVERIES_LIST_FRAGMENT, getIntent().getExtras());
        //endregion
    }
    //endregion

    //region LoadsList Callbacks
    @Override
    public void onLoadSelected(Bundle args) {
        Intent intent = new Intent(this, LoadInfoActivity.class);
        // The bundle from the list fragment is passed on as-is, and LoadInfoActivity hands it to
        // its fragment unchanged.
        intent.putExtras(args);
        // Started for a result under REQUEST_CODE_DELIVERY_INFO_ACTIVITY (7652).
        startActivityForResult(intent, REQUEST_CODE_DELIVERY_INFO_ACTIVITY);
    }
    //endregion

}
