/*
 * Problem-upload fields screen whose mProblemUploads is set to the recipient's accident upload
 * settings once the base onCreate has run.
 */
package com.vellaria.transflonowplus.ui.fragments.uploads.accidents;

import android.os.Bundle;

import com.vellaria.transflonowplus.ui.fragments.uploads.util.base.BaseProblemUploadFieldsFragment;

public class AccidentUploadFieldsFragment extends BaseProblemUploadFieldsFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mProblemUploads = mRecipientHelper.getAccidents();
    }
}
