package com.vellaria.transflonowplus.ui.activities.uploads.base;



public abstract class BaseProblemsDocScanUploadsListActivity extends BaseDocsListActivity {
}
