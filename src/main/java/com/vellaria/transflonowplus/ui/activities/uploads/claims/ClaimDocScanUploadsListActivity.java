package com.vellaria.transflonowplus.ui.activities.uploads.claims;

import com.vellaria.transflonowplus.ui.activities.uploads.base.BaseProblemsDocScanUploadsListActivity;

public class ClaimDocScanUploadsListActivity extends BaseProblemsDocScanUploadsListActivity {
}
