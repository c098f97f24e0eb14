/*
 * Hosts the photo step of the PhotoScan flow and picks the next step from the scanning options in
 * the launching intent. onCreate inflates the fragment container and places the photo list
 * fragment tagged for photo scan. onDoctypeChosen relays a doc type picked in the dialog to that
 * fragment. onNext takes the batch from the fragment's bundle and then opens the document list,
 * the signature list or the confirmation screen, in that order of preference, forwarding the batch
 * and the scanning options as extras.
 */
package com.vellaria.transflonowplus.ui.activities.uploads.photoscan;

import android.content.Intent;
import android.os.Bundle;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.configs.DocTypeModel;
import com.vellaria.transflonowplus.data.model.helpers.BatchHelper;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.helpers.UploadHelper;
import com.vellaria.transflonowplus.ui.activities.uploads.UploadConfirmationActivity;
import com.vellaria.transflonowplus.ui.activities.uploads.UploadsFragment;
import com.vellaria.transflonowplus.ui.activities.uploads.base.BaseProblemsDocScanUploadsListActivity;
import com.vellaria.transflonowplus.ui.fragments.uploads.photoscan.PhotoScanPhotoUploadsListFragment;
import com.vellaria.transflonowplus.ui.fragments.uploads.util.ChooseDoctypeDialogFragment;
import com.vellaria.transflonowplus.util.DateFormatter;

import java.util.Date;

/**
 * Activity extra that hosts the photo uploads list fragment for use during the PhotoScan flow.
 */

public class PhotoScanPhotoUploadsListActivity extends
        BaseProblemsDocScanUploadsListActivity implements ChooseDoctypeDialogFragment.OnDoctypeChosenListener {

    /**
     * Class name handed to placeProperFragment; onDoctypeChosen later casts the placed fragment
     * back to this type.
     */
    private static final String UPLOADS_FRAGMENT_NAME = PhotoScanPhotoUploadsListFragment.class.getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fragment_container);
        if(savedInstanceState == null){
            Bundle extras = getIntent().getExtras();
            extras.putString("uploads_for_extra", "photo_scan");
            placeProperFragment(UPLOADS_FRAGMENT_NAME, extras);
        }
    }

    @Override
    protected BatchHelper getBatchFromFragment(UploadsFragment uploadsFragment) {
        return uploadsFragment.getBatch("PhotoScan");
    }

    @Override
    public void onDoctypeChosen(DocTypeModel chosenDoc) {
        // The dialog reports to the activity, so the choice is forwarded here; it is dropped when
        // no fragment is placed or the fragment is detached.
        PhotoScanPhotoUploadsListFragment photoUploadsListFragment =
                (PhotoScanPhotoUploadsListFragment) getPlacedFragment();
        if(photoUploadsListFragment != null
                && !photoUploadsListFragment.isDetached()){
            photoUploadsListFragment.onDoctypeChosen(chosenDoc);
        }
    }

    @Override
    public void onNext(Bundle data) {
        mBatchHelper = data.getParcelable("upload_model_extra");
        Intent toNextUploadsList = null;
        UploadHelper uploadHelper = getIntent().getParcelableExtra("helper_photo_scan");
        // With no options in the intent, nothing happens at all, not even an error.
        if(uploadHelper != null) {
            // Documents outrank signatures, so with photos, documents and signatures all on,
            // signatures are reached later from the document list.
            if (uploadHelper.getmScanningOptions().isDocuments()) {
                toNextUploadsList = new Intent(this, PhotoScanDocScanUploadsListActivity.class);
            } else if (uploadHelper.getmScanningOptions().isSignatures()) {
                toNextUploadsList = new Intent(this, PhotoScanSignatureUploadsListActivity.class);
            } else if (uploadHelper.getmScanningOptions().isData()) {
                launchUploadConfirmationView(data);
            } else if (!mBatchHelper.getBatchDocs().isEmpty()) {
                launchUploadConfirmationView(data);
            } else {
                showError(R.string.error_empty_photo_scan_photos_list);
            }
            // The confirmation and error paths leave this null. The options are added to the
            // bundle so the next list's intent carries helper_photo_scan, which that activity
            // reads from its intent.
            if (toNextUploadsList != null) {
                data.putParcelable("helper_photo_scan", uploadHelper);
                toNextUploadsList.putExtras(data);
                startActivityForResult(toNextUploadsList, REQUEST_CODE);
            }
        }
    }

    private void launchUploadConfirmationView(Bundle data) {
        // Re-reads the batch from the same key onNext already used, then stamps the completion
        // time before handing it over.
        mBatchHelper = data.getParcelable("upload_model_extra");
        String completionDate = DateFormatter.formatUploadDate(new Date());
        mBatchHelper.setCompletionDateTime(completionDate);
        RecipientHelper recipientHelper = Chest.getUserHelper(this)
                .getRecipient(mBatchHelper.getRecipientId());
        hideProgressDialog();
        Intent toConfirmUploadView = UploadConfirmationActivity.GetIntentToLaunchUploadConfirmationView(this, recipientHelper, mBatchHelper, mUploadRequestSource);
        startActivity(toConfirmUploadView);
    }
}
