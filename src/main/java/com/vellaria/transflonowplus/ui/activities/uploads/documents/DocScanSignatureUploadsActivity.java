/*
 * Signature step of the document flow, hosting the signature capture list fragment and working on
 * the batch stored under "Signature". When the user moves on, onNext reads the recipient, batch,
 * upload helper and upload source from the extras. If the scanning options ask for data, or the
 * helper lists fields, the recipient's document fields are checked against the external
 * integration URL. A valid result, or a helper with nothing to fill in, goes straight to the
 * upload confirmation screen with the batch marked validated. Otherwise the same extras go to the
 * document fields screen.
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
import com.vellaria.transflonowplus.ui.fragments.uploads.signature.SigCaptureUploadsListFragment;
import com.vellaria.transflonowplus.util.LinkUtil;

import java.util.List;

public class DocScanSignatureUploadsActivity extends BaseDocsListActivity {

    /**
     * Class name used as the key for placing the signature list fragment.
     */
    private static final String UPLOADS_FRAGMENT = SigCaptureUploadsListFragment.class.getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fragment_container);
        // place the fragment only on first creation
        if (savedInstanceState == null) {
            // After recreation the fragment manager brings back the existing fragment, so a new
            // one is placed only on first creation.
            placeProperFragment(UPLOADS_FRAGMENT, getIntent().getExtras());
        }
    }

    @Override
    protected BatchHelper getBatchFromFragment(UploadsFragment uploadsFragment) {
        return uploadsFragment.getBatch("Signature");
    }

    @Override
    public void onNext(Bundle extras) {
        RecipientHelper recipientModel = extras.getParcelable("recipient_model_extra");
        BatchHelper uploadModel = extras.getParcelable("upload_model_extra");
        // This step reads its upload helper from "helper_photo_scan".
        UploadHelper uploadHelper = extras.getParcelable("helper_photo_scan");
        String fromExtraKey = extras.getString("extra_upload_source");

        // Without an upload helper there is no way to tell which step follows, so nothing is
        // launched.
        if (uploadHelper == null) return;

        // data or fields are expected: validate them before confirming
        if (uploadHelper.getmScanningOptions().isData() || !uploadHelper.getFields().isEmpty()) {
            // Stays null when no recipient was passed, and that null goes to the validator as is.
            List<FieldHelper> fields = null;
            if (recipientModel != null) {
                fields = recipientModel.getDocuments().getFields();
            }
            Uri externalIntegrationUri = ExternalIntegrationHelper.getExternalUrl();
            // On success, areFieldsValidAndSetValues also fills values into the batch, and
            // confirmation follows; on failure the field entry screen gets the same extras.
            if (LinkUtil.areFieldsValidAndSetValues(externalIntegrationUri, fields, uploadModel)) {
                launchUploadConfirmationView(uploadModel, recipientModel, fromExtraKey);
            } else {
                Intent i = new Intent(this, DocScanUploadFieldsActivity.class);
                i.putExtras(extras);
                startActivityForResult(i, REQUEST_CODE);
            }
        } else { // nothing to fill in, so go straight to confirmation view
            launchUploadConfirmationView(uploadModel, recipientModel, fromExtraKey);
        }
    }

    /**
     * Marks the batch as validated before building the confirmation intent, so confirmation treats
     * its fields as already checked; it is launched with startActivity, not for a result.
     */
    private void launchUploadConfirmationView(BatchHelper uploadModel,
                                              RecipientHelper recipientModel,
                                              String fromExtraKey) {
        uploadModel.setmFieldsValidated(true);
        Intent i = UploadConfirmationActivity.GetIntentToLaunchUploadConfirmationView(
                DocScanSignatureUploadsActivity.this,
                recipientModel,
                uploadModel,
                fromExtraKey);
        DocScanSignatureUploadsActivity.this.startActivity(i);
    }
}
