/*
 * Base of the list steps. On every creation it reads the batch and source tag from the intent into
 * protected fields. Subclasses can then replace mBatchHelper and pass mUploadRequestSource on to
 * the confirmation.
 */
package com.vellaria.transflonowplus.ui.activities.uploads.base;

import android.os.Bundle;

import com.vellaria.transflonowplus.data.model.helpers.BatchHelper;
import com.vellaria.transflonowplus.ui.activities.uploads.BaseUploadsActivity;

/**
 * An upload step that lists the parts of a batch. It keeps the batch handed on by the list and
 * the screen the flow was started from.
 */
public abstract class BaseDocsListActivity extends BaseUploadsActivity {

    protected BatchHelper mBatchHelper;
    protected String mUploadRequestSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBatchHelper = getIntent().getParcelableExtra("upload_model_extra");
        mUploadRequestSource = getIntent().getStringExtra("extra_upload_source");
    }
}
