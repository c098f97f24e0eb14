/*
 * Shows one load's details by hosting LoadInfoFragment and forwarding the launch extras to it as
 * arguments. As the fragment's scan chooser listener, a document or photo scan choice opens
 * ResolveNextUploadActivity with the load's id, scan load number, BOL number and destination zip,
 * marked as coming from the load view. Cancelling the chooser tells the fragment that its dialog
 * was dismissed. Up and Back both take the default Back path.
 */
package com.vellaria.transflonowplus.ui.activities.loads;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.helpers.UploadHelper;
import com.vellaria.transflonowplus.data.model.loads.LoadShortModel;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;
import com.vellaria.transflonowplus.ui.activities.uploads.ResolveNextUploadActivity;
import com.vellaria.transflonowplus.ui.fragments.loads.deliveries.LoadInfoFragment;
import com.vellaria.transflonowplus.util.images.ScanChooserDialogHelper;

public class LoadInfoActivity extends BaseActivity implements ScanChooserDialogHelper.ScanChooserListener<LoadShortModel> {

    //region Class Fields
    /**
     * The identifier for the delivery info fragment
     */
    private final static String TAG_DELIVERY_FULL_INFO_FRAGMENT = LoadInfoFragment.class.getName();
    //endregion

    //region With Args
    public static Intent getIntent(Context context, String recipientId, long deliveryId) {
        //region 1. Begin the intent for the this activity
        Intent intent = new Intent(context, LoadInfoActivity.class);
        //endregion

        //region 2. Add mandatory extra data
        intent.putExtra("load_id", deliveryId);
        // Both extras reach LoadInfoFragment, because onCreate passes the whole extras bundle as
        // the fragment's arguments.
        intent.putExtra("load_recipient_id", recipientId);
        //endregion

        //region 3. Return the intent
        return intent;
        //endregion
    }
    //endregion

    //region Activity Lifecycle
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-argument getIntent() used below is Activity's own method, not the static builder
        // above with the same name.
        super.onCreate(savedInstanceState);

        //region 1. Set container layout
        setContentView(R.layout.layout_frame);
        //endregion

        //region 2. Hide unnecessary views
        findViewById(R.id.progress).setVisibility(View.GONE);
        // The shared frame layout has its own progress and refresh views; they are hidden so only
        // the fragment container shows.
        findViewById(R.id.btn_refresh).setVisibility(View.GONE);
        //endregion

        //region 3. Make sure fragments can be shown
        findViewById(R.id.fragments_container).setVisibility(View.VISIBLE);
        //endregion

        if (savedInstanceState == null) {
            //region 4. Begin delivery info fragment
            placeProperFragment(TAG_DELIVERY_FULL_INFO_FRAGMENT, getIntent().getExtras());
            //endregion
        }

        // This runs on every creation, including recreation, while the fragment is placed only the
        // first time, since a restored one is already present.
        addAlertsMessagesHomeIcons();
    }

    @Override
    public void onUpButtonClicked() {
        // This calls super.onBackPressed directly, not this class's override, which would call
        // onUpButtonClicked again and loop forever.
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        onUpButtonClicked();
    }
    //endregion

    //region ScanChooserListener
    @Override
    public void docScan(LoadShortModel objWithLoadInformation) {
        RecipientHelper recipientHelper = Chest.getUserHelper(this).getRecipient(objWithLoadInformation.getRecipientId());

        // The id string goes through Long.valueOf and throws NumberFormatException if it is not
        // numeric; a load with no destination is passed on with an empty zip.
        Intent intent = ResolveNextUploadActivity.getDocScanIntent(this, recipientHelper, null, Long.valueOf(objWithLoadInformation.getId()),
                objWithLoadInformation.getScanLoadNumber(), objWithLoadInformation.getBolNumber(), objWithLoadInformation.getTo() != null ? objWithLoadInformation.getTo().getZip() : "");

        // These extras tell the upload flow that it was started from the load view.
        intent.putExtra("from_load_view", true);
        intent.putExtra("extra_upload_source", "go_to_load_view");
        startActivity(intent);
    }

    @Override
    public void photoScan(int position, LoadShortModel objWithLoadInformation) {
        RecipientHelper recipientHelper = Chest.getUserHelper(this).getRecipient(objWithLoadInformation.getRecipientId());
        // position indexes the recipient's load-event uploads list, so a position outside that
        // list makes List.get throw IndexOutOfBoundsException.
        UploadHelper selectedUpload = recipientHelper.getUploadsForLoadEvents().get(position);

        // Unlike docScan, the id is passed here as it comes from the model, with no Long
        // conversion.
        Intent intent = ResolveNextUploadActivity.getPhotoScanIntent(this, recipientHelper, selectedUpload, null, objWithLoadInformation.getId(),
                        objWithLoadInformation.getScanLoadNumber(), objWithLoadInformation.getBolNumber(), objWithLoadInformation.getTo() != null ? objWithLoadInformation.getTo().getZip() : "");

        intent.putExtra("from_load_view", true);
        intent.putExtra("extra_upload_source", "go_to_load_view");
        startActivity(intent);
    }

    @Override
    public void onCancel() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag(TAG_DELIVERY_FULL_INFO_FRAGMENT);
        // The fragment can be missing or detached once the chooser closes; the instanceof check
        // guards the cast when something else holds that tag.
        if (fragment != null && !fragment.isDetached()) {
            if (fragment instanceof LoadInfoFragment) {
                ((LoadInfoFragment) fragment).setScanChooserDialogDismissed(true);
            }
        }
    }
    //endregion

}
