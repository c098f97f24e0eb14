/*
 * Runs the document scan list, hosting its fragment and exposing the uploads fragment's "Document"
 * batch. onNext chooses the next screen from the upload helper's scanning options. If signatures
 * are needed it goes to the signature step. If data or fields are expected, it checks them against
 * the external integration URL and goes either to confirmation or to the fields screen. With
 * nothing to fill in it goes straight to confirmation. The non-confirmation branches share one
 * startActivityForResult call that forwards the original extras.
 */
package com.vellaria.transflonowplus.ui.activities.uploads.documents;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.model.helpers.BatchHelper;
import com.vellaria.transflonowplus.data.model.helpers.FieldHelper;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.helpers.UploadHelper;
import com.vellaria.transflonowplus.data.provider.ExternalIntegrationHelper;
import com.vellaria.transflonowplus.ui.activities.uploads.UploadConfirmationActivity;
import com.vellaria.transflonowplus.ui.activities.uploads.UploadsFragment;
import com.vellaria.transflonowplus.ui.activities.uploads.base.BaseDocsListActivity;
import com.vellaria.transflonowplus.ui.fragments.uploads.documents.DocScanUploadsListFragment;
import com.vellaria.transflonowplus.util.LinkUtil;
import com.vellaria.transflonowplus.util.Log;

import java.util.List;

/**
 * Activity to manage the scanning and uploading of documents
 */
public class DocScanUploadsListActivity extends BaseDocsListActivity {

    /**
     * Log tag built from this class with the project's Log helper.
     */
    private static final String TAG = Log.getNormalizedTag(DocScanUploadsListActivity.class);

    private static final String UPLOADS_FRAGMENT = DocScanUploadsListFragment.class.getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fragment_container);
        if (savedInstanceState == null) {
            placeProperFragment(UPLOADS_FRAGMENT, getIntent().getExtras());
        }
    }

    @Override
    protected BatchHelper getBatchFromFragment(UploadsFragment uploadsFragment) {
        return uploadsFragment.getBatch("Document");
    }

    @Override
    public void onNext(Bundle extras) {
        RecipientHelper recipientModel = extras.getParcelable("recipient_model_extra");
        // This list reads its helper from "upload_helper_extra", a different key from the one the
        // signature step reads.
        UploadHelper uploadHelper = extras.getParcelable("upload_helper_extra");
        BatchHelper uploadModel = extras.getParcelable("upload_model_extra");
        String fromExtraKey = extras.getString("extra_upload_source");

        // Without a helper or its scanning options no branch can be chosen, so onNext launches
        // nothing.
        if (uploadHelper == null || uploadHelper.getmScanningOptions() == null) return;
        Intent i;
        // Signatures are checked first, so a helper that needs both signatures and data goes to
        // the signature step, and field checking happens there.
        if (uploadHelper.getmScanningOptions().isSignatures()) {
            i = new Intent(this, DocScanSignatureUploadsActivity.class);
        } else {
            // data or fields are expected: validate them before confirming
            if (uploadHelper.getmScanningOptions().isData() || !uploadHelper.getFields().isEmpty()) {
                // Left null when no recipient model was passed in the extras.
                List<FieldHelper> fields = null;
                if (recipientModel != null) {
                    fields = recipientModel.getDocuments().getFields();
                }

                Uri externalIntegrationUri = ExternalIntegrationHelper.getExternalUrl();
                // A true result means the fields were set on the batch, so confirmation is shown;
                // a false result sends the user to the fields screen.
                if (LinkUtil.areFieldsValidAndSetValues(externalIntegrationUri, fields, uploadModel)) {
                    launchUploadConfirmationView(uploadModel, recipientModel, fromExtraKey);
                    // Each confirmation branch returns, so the shared launch below only runs for
                    // the signature and fields intents.
                    return;
                } else {
                    i = new Intent(this, DocScanUploadFieldsActivity.class);
                }
            } else { // nothing to fill in, so go straight to confirmation view
                launchUploadConfirmationView(uploadModel, recipientModel, fromExtraKey);
                return;
            }
        }

        // Every extra received is forwarded to the next screen unchanged.
        i.putExtras(extras);
        startActivityForResult(i, REQUEST_CODE);
    }

    /**
     * Sets the batch's validated flag before building the confirmation intent from the recipient,
     * the batch and the upload source key.
     */
    private void launchUploadConfirmationView(BatchHelper uploadModel,
                                              RecipientHelper recipientModel,
                                              String fromExtraKey) {
        uploadModel.setmFieldsValidated(true);
        Intent i = UploadConfirmationActivity.GetIntentToLaunchUploadConfirmationView(
                DocScanUploadsListActivity.this,
                recipientModel,
                uploadModel,
                fromExtraKey);
        DocScanUploadsListActivity.this.startActivity(i);
    }
}
