package com.vellaria.transflonowplus.ui.activities.loads;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.helpers.UploadHelper;
import com.vellaria.transflonowplus.data.model.loads.LoadFullModel;
import com.vellaria.transflonowplus.data.model.loads.StopModel;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;
import com.vellaria.transflonowplus.ui.activities.uploads.ResolveNextUploadActivity;
import com.vellaria.transflonowplus.ui.fragments.loads.stop.StopsHeaderedListFragment;
import com.vellaria.transflonowplus.util.LogUtils;
import com.vellaria.transflonowplus.util.images.ScanChooserDialogHelper;

/**
 * Shows StopsHeaderedListFragment for one load and stop, and keeps both objects in fields across
 * recreation.
 */
public class LoadStopActivity extends BaseActivity implements ScanChooserDialogHelper.ScanChooserListener<LoadFullModel> {

    /**
     * The identifier for this proper class
     */
    private final static String TAG = LogUtils.makeLogTag(LoadStopActivity.class);
    /**
     * The identifier for the stop maps fragment
     */
    private final static String TAG_STOP_MAP_FRAGMENT = StopsHeaderedListFragment.class.getName();
    /**
     * The handle to the delivery object
     */
    private LoadFullModel mLoad;
    /**
     * The handle to the stop object
     */
    private StopModel mStop;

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

        //region 5. Preserve the argument bundle
        Bundle extras = getIntent().getExtras();
        //endregion

        if (savedInstanceState == null) {
            //region 6. Begin delivery info fragment
            placeProperFragment(TAG_STOP_MAP_FRAGMENT, getIntent().getExtras());
            //endregion

            //region 7. Extract the delivery and stop from the arguments bundle
            mLoad = extras.getParcelable("extra_delivery");
            // On first creation the intent must carry extras holding "extra_delivery" and
            // "extra_stop"; a null extras bundle would throw here.
            mStop = extras.getParcelable("extra_stop");
            //endregion
        } else {
            //region 8. Extract the delivery and stop from the state bundle
            mLoad = savedInstanceState.getParcelable("extra_delivery");
            // After recreation both objects come from the state written in onSaveInstanceState
            // under the same keys.
            mStop = savedInstanceState.getParcelable("extra_stop");
            //endregion
        }

        //region 9. Set default result
        setResult(Activity.RESULT_CANCELED);
        //endregion
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        //region 1. Preserver the delivery and stop objects
        outState.putParcelable("extra_delivery", mLoad);
        // Keys must match the ones onCreate reads back.
        outState.putParcelable("extra_stop", mStop);
        //endregion
    }
    //endregion

    //region ScanChooserListener
    @Override
    public void docScan(LoadFullModel objWithLoadInformation) {
        RecipientHelper recipientHelper = Chest.getUserHelper(this).getRecipient(objWithLoadInformation.getRecipientId());

        // A load without a destination is passed on with an empty zip. The id string goes through
        // Long.valueOf and throws NumberFormatException if it is not numeric.
        Intent intent = ResolveNextUploadActivity.getDocScanIntent(this, recipientHelper, null, Long.valueOf(objWithLoadInformation.getId()),
                objWithLoadInformation.getScanLoadNumber(), objWithLoadInformation.getBolNumber(), objWithLoadInformation.getTo() != null ? objWithLoadInformation.getTo().getZip() : "");

        intent.putExtra("from_load_view", true);
        // "go_to_stop_view" records the stop screen as where the upload began.
        intent.putExtra("extra_upload_source", "go_to_stop_view");
        startActivity(intent);
    }

    @Override
    public void photoScan(int position, LoadFullModel objWithLoadInformation) {
        RecipientHelper recipientHelper = Chest.getUserHelper(this).getRecipient(objWithLoadInformation.getRecipientId());
        // position indexes the recipient's load-event uploads and must lie within that list.
        UploadHelper selectedUpload = recipientHelper.getUploadsForLoadEvents().get(position);

        Intent intent = ResolveNextUploadActivity.getPhotoScanIntent(this, recipientHelper, selectedUpload, null, objWithLoadInformation.getId(),
                objWithLoadInformation.getScanLoadNumber(), objWithLoadInformation.getBolNumber(), objWithLoadInformation.getTo() != null ? objWithLoadInformation.getTo().getZip() : "");

        intent.putExtra("from_load_view", true);
        intent.putExtra("extra_upload_source", "go_to_stop_view");
        startActivity(intent);
    }

    @Override
    public void onCancel() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag(TAG_STOP_MAP_FRAGMENT);
        if (fragment != null && !fragment.isDetached()) {
        }
    }
    //endregion

}
