package com.vellaria.transflonowplus.ui.activities.uploads.base;

import com.vellaria.transflonowplus.ui.activities.uploads.BaseUploadsActivity;

public abstract class BaseDocsListActivity extends BaseUploadsActivity {
}
