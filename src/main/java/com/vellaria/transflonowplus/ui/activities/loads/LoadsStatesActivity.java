/*
 * Shows a list of delivery categories and, when one is picked, opens the loads list filtered by
 * that category. onCreate sets up the frame layout, hides the progress spinner and refresh button,
 * and shows the fragment container. On a fresh start it places the category list fragment. That
 * fragment reports a selection back through onDeliveryCategorySelected. That method turns the
 * category bundle into the extras LoadsListActivity reads.
 */
package com.vellaria.transflonowplus.ui.activities.loads;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;
import com.vellaria.transflonowplus.ui.fragments.loads.home.LoadsStatesListFragment;
import com.vellaria.transflonowplus.util.LogUtils;

/**
 * Implements the list fragment's callback interface, so the fragment can hand each selected
 * category back to this activity.
 */
public class LoadsStatesActivity extends BaseActivity implements LoadsStatesListFragment.OnCategoriesCallbacks {

    //region Fields
    private static final String TAG = LogUtils.makeLogTag(LoadsStatesActivity.class);

    /**
     * Uses the fragment's fully qualified class name as the tag passed to placeProperFragment.
     */
    private static final String TAG_DELIVERY_CATEGORIES_FRAGMENT = LoadsStatesListFragment.class.getName();

    private ProgressBar mProgressBar;
    private ImageButton mRefreshButton;

    //endregion Fields

    //region Life Cycle
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_frame);

        addAlertsMessagesHomeIcons();

        final FrameLayout fragmentContainer = (FrameLayout)
                findViewById(R.id.fragments_container);

        mProgressBar = (ProgressBar) findViewById(R.id.progress);
        mRefreshButton = (ImageButton) findViewById(R.id.btn_refresh);

        // Clicking refresh only swaps the button for the spinner; no other work is started here.
        mRefreshButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mRefreshButton.setVisibility(View.INVISIBLE);
                mProgressBar.setVisibility(View.VISIBLE);
            }
        });

        mProgressBar.setVisibility(View.GONE);
        mRefreshButton.setVisibility(View.GONE);
        fragmentContainer.setVisibility(View.VISIBLE);

        // Only a fresh start calls placeProperFragment; on recreation the Android fragment manager
        // restores the fragments it already holds.
        if (savedInstanceState != null) {
            mProgressBar.setVisibility(View.GONE);
            mRefreshButton.setVisibility(View.GONE);
            fragmentContainer.setVisibility(View.VISIBLE);
        } else {
            mProgressBar.setVisibility(View.GONE);
            mRefreshButton.setVisibility(View.GONE);
            fragmentContainer.setVisibility(View.VISIBLE);
            placeProperFragment(TAG_DELIVERY_CATEGORIES_FRAGMENT);
        }
    }

    //endregion Life Cycle

    //region OnCategoriesCallbacks

    /**
     * A delivery category has been selected.
     *
     * @param categoryArgs Extras containing the category being clicked.
     */
    @Override
    public void onDeliveryCategorySelected(Bundle categoryArgs) {

        // category_id has no default, so a missing key yields null as the filter value, while the
        // name and recipient fall back to "".
        String deliveryCategoryType = categoryArgs.getString("category_id");
        String deliveryCategoryName = categoryArgs.getString("category_name", "");
        String recipientId = categoryArgs.getString("recipient_id", "");

        // Setup the extras for the intent to launch the load list activity.
        Bundle args = new Bundle();
        args.putString("recipient_id_extra", recipientId);
        // The filter is always by delivery state, with the category id as its value; for example,
        // category_id "X" with name "Y" opens the list filtered by state "X" and titled "Y".
        args.putString("delivery_filter_extra", "delivery_state");
        args.putString("delivery_filter_value_extra", deliveryCategoryType);
        args.putString("deliveries_list_title_extra", deliveryCategoryName);

        Intent launchDeliveryList = new Intent(this, LoadsListActivity.class);
        launchDeliveryList.putExtras(args);
        startActivity(launchDeliveryList);
    }

    //endregion OnCategoriesCallbacks
}
