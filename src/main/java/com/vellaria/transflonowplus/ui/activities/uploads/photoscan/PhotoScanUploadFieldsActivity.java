/*
 * Hosts the form-fields step that starts the PhotoScan flow and routes to the first enabled
 * capture list. onCreate keeps the upload source from the intent and places the fields fragment.
 * onNext then pulls the PhotoScan batch from that fragment and checks the scanning options in the
 * launching intent. Photos, documents and signatures are tried in that order, and the chosen list
 * receives the batch and options as upload_model_extra and helper_photo_scan, the keys later steps
 * read. When none of the three is enabled, the batch goes straight to confirmation.
 */
package com.vellaria.transflonowplus.ui.activities.uploads.photoscan;

import android.content.Intent;
import android.os.Bundle;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.helpers.BatchHelper;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.helpers.UploadHelper;
import com.vellaria.transflonowplus.ui.activities.uploads.BaseUploadsActivity;
import com.vellaria.transflonowplus.ui.activities.uploads.UploadConfirmationActivity;
import com.vellaria.transflonowplus.ui.activities.uploads.UploadsFragment;
import com.vellaria.transflonowplus.ui.fragments.uploads.photoscan.PhotoScanUploadFieldsFragment;
import com.vellaria.transflonowplus.util.DateFormatter;

import java.util.Date;

/**
 * Activity extra that hosts the form fields part of Upload Creation, for use during the PhotoScan
 * upload flow.
 */
public class PhotoScanUploadFieldsActivity extends BaseUploadsActivity {

    private static final String FIELDS_FRAGMENT = PhotoScanUploadFieldsFragment.class.getName();

    BatchHelper mBatchHelper;
    /**
     * Read in onCreate on every creation, not only the first, and handed to the confirmation
     * screen.
     */
    String mUploadRequestSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fragment_container);
        mUploadRequestSource = getIntent().getStringExtra("extra_upload_source");
        if(savedInstanceState == null) {
            placeProperFragment(FIELDS_FRAGMENT, getIntent().getExtras());
        }
    }

    @Override
    protected BatchHelper getBatchFromFragment(UploadsFragment uploadsFragment) {
        return uploadsFragment.getBatch("PhotoScan");
    }

    @Override
    public void onNext(Bundle data) {
        Intent toNextUploadList = null;
        UploadHelper uploadHelper = getIntent().getParcelableExtra("helper_photo_scan");

        // The batch comes from the fragment here, not from the data bundle as in the list
        // activities.
        mBatchHelper = getBatchFromFragment(getUploadsFragment());
        // Only the first enabled type is opened, and each list then picks the next one; for
        // example, photos plus signatures opens the photo list, which later opens signatures.
        if(uploadHelper.getmScanningOptions().isPhotos()) {
            toNextUploadList = new Intent(this, PhotoScanPhotoUploadsListActivity.class);
        } else if(uploadHelper.getmScanningOptions().isDocuments()){
            toNextUploadList = new Intent(this, PhotoScanDocScanUploadsListActivity.class);
        } else if(uploadHelper.getmScanningOptions().isSignatures()) {
            toNextUploadList = new Intent(this, PhotoScanSignatureUploadsListActivity.class);
        } else {
            launchUploadConfirmationView();
        }
        // This stays null when confirmation was launched directly.
        if(toNextUploadList != null) {
            data.putParcelable("upload_model_extra", mBatchHelper);
            data.putParcelable("helper_photo_scan", uploadHelper);
            toNextUploadList.putExtras(data);
            startActivityForResult(toNextUploadList, REQUEST_CODE);
        }
    }

    private void launchUploadConfirmationView() {
        String completionDate = DateFormatter.formatUploadDate(new Date());
        // mBatchHelper is set in onNext just before this call, so the method depends on being
        // reached from there.
        mBatchHelper.setCompletionDateTime(completionDate);
        RecipientHelper recipientHelper = Chest.getUserHelper(this)
                .getRecipient(mBatchHelper.getRecipientId());
        hideProgressDialog();
        Intent toConfirmUploadView = UploadConfirmationActivity.GetIntentToLaunchUploadConfirmationView(this, recipientHelper, mBatchHelper, mUploadRequestSource);
        startActivity(toConfirmUploadView);
    }
}
