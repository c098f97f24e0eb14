package com.vellaria.transflonowplus.ui.activities.photo.camera;

import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;

/** @see BaseActivity */
public class DocScanCameraActivity extends BaseActivity {
}
