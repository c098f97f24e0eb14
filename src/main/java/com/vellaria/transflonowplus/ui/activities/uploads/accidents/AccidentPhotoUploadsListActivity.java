package com.vellaria.transflonowplus.ui.activities.uploads.accidents;

import com.vellaria.transflonowplus.ui.activities.uploads.base.BaseProblemsDocScanUploadsListActivity;

public class AccidentPhotoUploadsListActivity extends BaseProblemsDocScanUploadsListActivity {
}
