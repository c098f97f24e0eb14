/*
 * Document step that shows the document upload fields fragment, built from the launching intent's
 * extras. It exposes the uploads fragment's "Document" batch to the base class, and its onNext
 * takes no action.
 */
package com.vellaria.transflonowplus.ui.activities.uploads.documents;

import android.os.Bundle;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.model.helpers.BatchHelper;
import com.vellaria.transflonowplus.ui.activities.uploads.BaseUploadsActivity;
import com.vellaria.transflonowplus.ui.activities.uploads.UploadsFragment;
import com.vellaria.transflonowplus.ui.fragments.uploads.documents.DocScanUploadFieldsFragment;

public class DocScanUploadFieldsActivity extends BaseUploadsActivity {

    private static final String UPLOAD_FIELDS_FRAGMENT = DocScanUploadFieldsFragment.class.getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fragment_container);

        // Placed only on first creation, because the fragment manager restores the existing
        // fragment after recreation.
        if (savedInstanceState == null) {
            placeProperFragment(UPLOAD_FIELDS_FRAGMENT, getIntent().getExtras());
        }
    }

    @Override
    protected BatchHelper getBatchFromFragment(UploadsFragment uploadsFragment) {
        // Uses the same "Document" batch key as the document scan list.
        return uploadsFragment.getBatch("Document");
    }

    @Override
    public void onNext(Bundle extras) {
    }
}
