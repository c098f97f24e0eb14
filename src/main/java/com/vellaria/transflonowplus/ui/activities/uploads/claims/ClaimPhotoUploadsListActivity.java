/*
 * Hosts the claim photo list fragment in a single fragment container and hands it the launching
 * intent's extras, with "claims" added under uploads_for_extra. On first creation it reads the
 * batch and recipient models from the intent; on recreation it reads them from the saved state
 * instead. It finishes at once when no batch is available, and for "Claim" batches it titles the
 * screen from the recipient's claim upload description. Doctype choices from the chooser dialog
 * are forwarded to the placed fragment, and onNext passes the extras on to the claim document scan
 * list.
 */
package com.vellaria.transflonowplus.ui.activities.uploads.claims;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.model.configs.DocTypeModel;
import com.vellaria.transflonowplus.data.model.helpers.BatchHelper;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.ui.activities.uploads.UploadsFragment;
import com.vellaria.transflonowplus.ui.activities.uploads.base.BaseDocsListActivity;
import com.vellaria.transflonowplus.ui.fragments.uploads.claims.ClaimPhotoUploadsListFragment;
import com.vellaria.transflonowplus.ui.fragments.uploads.util.ChooseDoctypeDialogFragment;

public class ClaimPhotoUploadsListActivity extends BaseDocsListActivity
        implements ChooseDoctypeDialogFragment.OnDoctypeChosenListener {

    /**
     * The fragment's class name is the key placeProperFragment uses to create and place the list
     * fragment.
     */
    private static final String UPLOADS_FRAGMENT_NAME = ClaimPhotoUploadsListFragment.class.getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fragment_container);

        BatchHelper uploadModel;
        RecipientHelper recipientModel;
        // place the fragment only on first creation, otherwise restore the models from the saved state
        if (savedInstanceState == null) {
            Bundle args = getIntent().getExtras();
            // Adds the "claims" marker to the bundle that becomes the fragment's arguments.
            args.putString("uploads_for_extra", "claims");
            uploadModel = getIntent().getParcelableExtra("upload_model_extra");
            recipientModel = getIntent().getParcelableExtra("recipient_model_extra");
            placeProperFragment(UPLOADS_FRAGMENT_NAME, args);
        } else {
            uploadModel = savedInstanceState.getParcelable("upload_model_extra");
            recipientModel = savedInstanceState.getParcelable("recipient_model_extra");
        }

        // With no batch there is nothing to list, so the activity closes; the return also keeps
        // the title step below from reading a null batch.
        if (uploadModel == null) {
            finish();
            return;
        }

        // Only "Claim" batches get a custom title; a null or empty description leaves the default
        // title in place.
        if (uploadModel.getBatchType().equals("Claim")) {
            final String ACTION_BAR_TITLE = recipientModel.getClaims().getmUploadDescription();
            if (!TextUtils.isEmpty(ACTION_BAR_TITLE)) {
                setTitle(ACTION_BAR_TITLE);
            }
        }
    }

    @Override
    protected BatchHelper getBatchFromFragment(UploadsFragment uploadsFragment) {
        // The claim list works on the uploads fragment's batch stored under "Claim".
        return uploadsFragment.getBatch("Claim");
    }

    @Override
    public void onDoctypeChosen(DocTypeModel doc) {
        // The placed fragment can be missing or detached when the dialog answers, and in that case
        // the chosen doctype is dropped.
        ClaimPhotoUploadsListFragment uploadsListFragment = (ClaimPhotoUploadsListFragment)getPlacedFragment();
        if (uploadsListFragment != null && !uploadsListFragment.isDetached()) {
            uploadsListFragment.onDoctypeChosen(doc);
        }
    }

    @Override
    public void onNext(Bundle extras) {
        Intent i = new Intent(this, ClaimDocScanUploadsListActivity.class);
        i.putExtras(extras);
        // Started for a result with the base class's REQUEST_CODE, so this screen learns when the
        // next step returns.
        startActivityForResult(i, REQUEST_CODE);
    }
}
