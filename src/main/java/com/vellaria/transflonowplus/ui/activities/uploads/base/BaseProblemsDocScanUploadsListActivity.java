/*
 * Sets the shared single-fragment layout right after the base creation. Subclasses that call
 * super.onCreate first therefore have the container ready before placing UPLOADS_FRAGMENT, the
 * document scan list, into it.
 */
package com.vellaria.transflonowplus.ui.activities.uploads.base;

import android.os.Bundle;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.ui.fragments.uploads.documents.DocScanUploadsListFragment;

/**
 * The document list step of the accident, claim and photo-scan flows: it hosts the document
 * scan list in the shared frame; the subclass places it with its flow's extras.
 */
public abstract class BaseProblemsDocScanUploadsListActivity extends BaseDocsListActivity {

    protected static final String UPLOADS_FRAGMENT = DocScanUploadsListFragment.class.getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fragment_container);
    }
}
