/*
 * Lists the claim photos picked for an upload. If the list is empty it shows an error; otherwise
 * it builds a "Claim" batch and passes it, with the recipient and request source, to the listener.
 */
package com.vellaria.transflonowplus.ui.fragments.uploads.claims;

import android.os.Bundle;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.model.helpers.BatchHelper;
import com.vellaria.transflonowplus.ui.fragments.uploads.util.base.BasePhotoUploadsListFragment;

/**
 *
 * The fragment which lists the claim photos
 */
public class ClaimPhotoUploadsListFragment extends BasePhotoUploadsListFragment {

    public ClaimPhotoUploadsListFragment() { /* EMPTY */ }

    @Override
    protected int getEmptyResId() {
        return R.string.label_choose_photo_source_claims;
    }

    @Override
    public void onLabeledButtonClicked() {
        if (mPartsList.isEmpty()) {
            showError(R.string.error_empty_claim_photos_list);
        } else {

            // The upload type given here is the only thing that separates this batch from the
            // accident one.
            BatchHelper batchModel = getBatch("Claim");
            // Prepare the arguments
            Bundle args = new Bundle();
            args.putParcelable("upload_model_extra", batchModel);
            args.putParcelable("recipient_model_extra", mRecipientHelper);
            // True under the key that DocScanUploadsListFragment reads into mIsFromPhotos.
            args.putBoolean("some_very_special_flag", true);
            args.putString("extra_upload_source", mUploadRequestSource);

            // If no listener is attached, nothing is passed on.
            if (mListener != null) {
                mListener.onNext(args);
            }
        }
    }
}
