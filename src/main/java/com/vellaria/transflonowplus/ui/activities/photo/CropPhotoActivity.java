package com.vellaria.transflonowplus.ui.activities.photo;

import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;

/** @see BaseActivity */
public class CropPhotoActivity extends BaseActivity {
}
