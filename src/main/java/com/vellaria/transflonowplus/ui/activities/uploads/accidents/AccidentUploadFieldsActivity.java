package com.vellaria.transflonowplus.ui.activities.uploads.accidents;

import com.vellaria.transflonowplus.ui.activities.uploads.BaseUploadsActivity;

public class AccidentUploadFieldsActivity extends BaseUploadsActivity {
}
