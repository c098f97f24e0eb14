/*
 * Last step of the accident upload flow. It shows the shared document scan list for accidents. On
 * Next it stamps the fragment's batch as finished and opens the confirmation with the batch's
 * recipient and the source tag kept by BaseDocsListActivity.
 */
package com.vellaria.transflonowplus.ui.activities.uploads.accidents;

import android.content.Intent;
import android.os.Bundle;

import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.helpers.BatchHelper;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.ui.activities.uploads.UploadConfirmationActivity;
import com.vellaria.transflonowplus.ui.activities.uploads.UploadsFragment;
import com.vellaria.transflonowplus.ui.activities.uploads.base.BaseProblemsDocScanUploadsListActivity;
import com.vellaria.transflonowplus.util.DateFormatter;

import java.util.Date;

/**
 * The accident flow's document list, its last step: Next stamps the batch's completion time and
 * opens the confirmation.
 */
public class AccidentDocScanUploadsListActivity extends BaseProblemsDocScanUploadsListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Placed only on first creation, since the fragment manager restores it on recreation.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            extras.putString("uploads_for_extra", "accidents");
            placeProperFragment(UPLOADS_FRAGMENT, extras);
        }
    }

    @Override
    protected BatchHelper getBatchFromFragment(UploadsFragment uploadsFragment) {
        return uploadsFragment.getBatch("Accident");
    }

    @Override
    public void onNext(Bundle data) {
        // The batch from the fragment's bundle replaces the one read from the intent. Its
        // recipient id picks the RecipientHelper from the stored user's recipients.
        mBatchHelper = data.getParcelable("upload_model_extra");
        mBatchHelper.setCompletionDateTime(DateFormatter.formatUploadDate(new Date()));
        RecipientHelper recipientHelper = Chest.getUserHelper(this).getRecipient(mBatchHelper.getRecipientId());
        Intent toConfirmUploadView = UploadConfirmationActivity.GetIntentToLaunchUploadConfirmationView(
                this, recipientHelper, mBatchHelper, mUploadRequestSource);
        startActivity(toConfirmUploadView);
    }
}
