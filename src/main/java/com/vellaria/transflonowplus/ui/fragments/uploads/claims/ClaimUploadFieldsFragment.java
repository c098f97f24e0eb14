/*
 * Problem-upload fields screen whose mProblemUploads is set to the recipient's claim upload
 * settings, read after the base class onCreate has finished.
 */
package com.vellaria.transflonowplus.ui.fragments.uploads.claims;

import android.os.Bundle;

import com.vellaria.transflonowplus.ui.fragments.uploads.util.base.BaseProblemUploadFieldsFragment;

public class ClaimUploadFieldsFragment extends BaseProblemUploadFieldsFragment {

    public ClaimUploadFieldsFragment() { /* EMPTY */ }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mProblemUploads = mRecipientHelper.getClaims();
    }
}
