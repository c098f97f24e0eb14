package com.vellaria.transflonowplus.ui.activities.uploads.accidents;

import com.vellaria.transflonowplus.ui.activities.uploads.base.BaseProblemsDocScanUploadsListActivity;

public class AccidentDocScanUploadsListActivity extends BaseProblemsDocScanUploadsListActivity {
}
