/*
 * Hosts the document-scan step of the PhotoScan upload flow and decides where the user goes after
 * it. onCreate places the uploads list fragment tagged for photo scan. When the fragment reports
 * Next, onNext reads the scanning options from the launching intent under helper_photo_scan and
 * the batch from the fragment's bundle. If signatures are enabled, the signature list comes next.
 * Otherwise the batch is stamped with a completion time and sent to the confirmation screen, or an
 * error is shown when nothing would be uploaded.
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
import com.vellaria.transflonowplus.util.DateFormatter;

import java.util.Date;

/**
 * Activity extra that hosts the document uploads list fragment for use during the PhotoScan flow.
 */

public class PhotoScanDocScanUploadsListActivity extends BaseProblemsDocScanUploadsListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is placed only on a fresh start; after recreation the fragment manager
        // restores the one already shown.
        if(savedInstanceState == null){
            Bundle extras = getIntent().getExtras();
            extras.putString("uploads_for_extra", "photo_scan");
            placeProperFragment(UPLOADS_FRAGMENT, extras);
        }
    }

    @Override
    protected BatchHelper getBatchFromFragment(UploadsFragment uploadsFragment) {
        return uploadsFragment.getBatch("PhotoScan");
    }

    @Override
    public void onNext(Bundle data) {
        UploadHelper uploadHelper = getIntent().getParcelableExtra("helper_photo_scan");
        mBatchHelper = data.getParcelable("upload_model_extra");
        // Signatures are checked first, so an empty document list still moves on; for example,
        // documents plus signatures with no scans opens the signature list rather than an error.
        if(uploadHelper.getmScanningOptions().isSignatures()){
            Intent toSignatureUploads = new Intent(this, PhotoScanSignatureUploadsListActivity.class);
            toSignatureUploads.putExtras(data);
            startActivityForResult(toSignatureUploads, REQUEST_CODE);
        } else if(uploadHelper.getmScanningOptions().isData()
                || !mBatchHelper.getBatchDocs().isEmpty()){
            String completionDate = DateFormatter.formatUploadDate(new Date());
            mBatchHelper.setCompletionDateTime(completionDate);
            RecipientHelper recipientHelper = Chest.getUserHelper(this)
                    .getRecipient(mBatchHelper.getRecipientId());
            launchUploadConfirmationView(recipientHelper);
        } else {
            // The error text depends on whether photos were also part of the scan options.
            if(uploadHelper.getmScanningOptions().isPhotos()) {
                showError(R.string.error_empty_doc_photo_scan_list);
            } else {
                showError(R.string.error_empty_doc_scan_list);
            }
        }
    }

    private void launchUploadConfirmationView(RecipientHelper recipientHelper) {
        hideProgressDialog();
        Intent toConfirmUploadView = UploadConfirmationActivity.GetIntentToLaunchUploadConfirmationView(this, recipientHelper, mBatchHelper, mUploadRequestSource);
        startActivity(toConfirmUploadView);
    }
}
