/*
 * Hosts the signature capture list, the last list step of the PhotoScan flow, and ends the flow by
 * opening the upload confirmation screen. onCreate places the signature list fragment tagged for
 * photo scan. getBatchFromFragment asks the fragment for the Signature batch rather than the
 * PhotoScan one. onNext reads both the batch and the scanning options from the bundle the fragment
 * passes, not from the launching intent. It then either confirms the batch or shows an error
 * naming the earlier steps that were enabled.
 */
package com.vellaria.transflonowplus.ui.activities.uploads.photoscan;

import android.content.Intent;
import android.os.Bundle;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.helpers.BatchHelper;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.helpers.UploadHelper;
import com.vellaria.transflonowplus.ui.activities.uploads.UploadConfirmationActivity;
import com.vellaria.transflonowplus.ui.activities.uploads.UploadsFragment;
import com.vellaria.transflonowplus.ui.activities.uploads.base.BaseProblemsDocScanUploadsListActivity;
import com.vellaria.transflonowplus.ui.fragments.uploads.signature.SigCaptureUploadsListFragment;
import com.vellaria.transflonowplus.util.DateFormatter;

import java.util.Date;

/**
 * Activity extra that hosts the signature uploads list fragment for use during the PhotoScan flow.
 */

public class PhotoScanSignatureUploadsListActivity extends
        BaseProblemsDocScanUploadsListActivity {
    private static final String SIG_UPLOAD_FRAGMENT =
            SigCaptureUploadsListFragment.class.getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            extras.putString("uploads_for_extra", "photo_scan");
            placeProperFragment(SIG_UPLOAD_FRAGMENT, extras);
        }
    }

    @Override
    protected BatchHelper getBatchFromFragment(UploadsFragment uploadsFragment) {
        return uploadsFragment.getBatch("Signature");
    }

    @Override
    public void onNext(Bundle data) {
        mBatchHelper = data.getParcelable("upload_model_extra");
        UploadHelper uploadHelper = data.getParcelable("helper_photo_scan");
        // Confirming needs either the data option or at least one document in the batch; a run
        // with nothing captured and no data option falls to the error branch.
        if(uploadHelper.getmScanningOptions().isData()
                || !mBatchHelper.getBatchDocs().isEmpty()){
            String completionDate = DateFormatter.formatUploadDate(new Date());
            mBatchHelper.setCompletionDateTime(completionDate);
            RecipientHelper recipientHelper = Chest.getUserHelper(this)
                    .getRecipient(mBatchHelper.getRecipientId());
            launchUploadConfirmationView(recipientHelper);
        } else {
            // The message reflects which other scan types were on: photos and documents, documents
            // only, photos only, or neither. For example, photos on and documents off picks the
            // photo-and-signature text.
            if(uploadHelper.getmScanningOptions().isPhotos() &&
                    uploadHelper.getmScanningOptions().isDocuments()) {
                showError(R.string.error_empty_doc_photo_sig_scan_list);
            } else if(uploadHelper.getmScanningOptions().isDocuments()){
                showError(R.string.error_empty_doc_sig_scan_list);
            } else if(uploadHelper.getmScanningOptions().isPhotos()){
                showError(R.string.error_empty_photo_sig_scan_list);
            } else {
                showError(R.string.error_empty_sig_scan_list);
            }
        }
    }

    private void launchUploadConfirmationView(RecipientHelper recipientHelper) {
        // Dismisses any progress dialog before leaving; the batch passed on already carries the
        // completion time set in onNext.
        hideProgressDialog();
        Intent toConfirmUploadView = UploadConfirmationActivity.GetIntentToLaunchUploadConfirmationView(this, recipientHelper, mBatchHelper, mUploadRequestSource);
        startActivity(toConfirmUploadView);
    }

    @Override
    protected void onBackNavigation() {
        super.onBackNavigation();
    }
}
