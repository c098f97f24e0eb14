package com.vellaria.transflonowplus.ui.activities.loads;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.loads.LoadShortModel;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;
import com.vellaria.transflonowplus.ui.activities.uploads.ResolveNextUploadActivity;
import com.vellaria.transflonowplus.ui.fragments.loads.deliveries.LoadsListFragment;
import com.vellaria.transflonowplus.ui.fragments.loads.deliveries.LoadsScanListFragment;
import com.vellaria.transflonowplus.util.Log;

/**
 * Choosing a load here goes straight into the document scan upload flow instead of the load info
 * screen.
 */
public class LoadsScanListActivity extends BaseActivity implements LoadsListFragment.OnLoadListCallbacks {

    //region Class Fields
    /**
     * The identifier for the delivery list fragment
     */
    private final static String TAG_DELIVERIES_LIST_FRAGMENT = LoadsScanListFragment.class.getName();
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
            //region 5. Add the loads list fragment
            Log.i("GET LOAD", "extra loads category id = " + getIntent().getIntExtra("category_id", -1));
            placeProperFragment(TAG_DELIVERIES_LIST_FRAGMENT, getIntent().getExtras());
            //endregion
        }
    }
    //endregion

    //region LoadsList Callbacks
    @Override
    public void onLoadSelected(Bundle args) {
        // Uses the active recipient, not the recipient stored on the selected load.
        RecipientHelper recipientHelper = Chest.getRecipientActived(this);

        // If args is null or holds no "load" parcelable, the selection does nothing.
        if(args != null){
            LoadShortModel loadHelper = args.getParcelable("load");

            if(loadHelper != null){
                // The id string goes through Long.valueOf, so a non-numeric id throws
                // NumberFormatException. A load without a destination is passed on with an empty
                // zip.
                Intent intent = ResolveNextUploadActivity.getDocScanIntent(this, recipientHelper, null, Long.valueOf(loadHelper.getId()),
                        loadHelper.getScanLoadNumber(), loadHelper.getBolNumber(), loadHelper.getTo() != null ? loadHelper.getTo().getZip() : "");

                // Only the source tag is set here; "from_load_view" is not added, unlike in the
                // load and stop screens.
                intent.putExtra("extra_upload_source", "go_to_load_scan_list_view");
                startActivity(intent);
            }
        }
    }
    //endregion

}
