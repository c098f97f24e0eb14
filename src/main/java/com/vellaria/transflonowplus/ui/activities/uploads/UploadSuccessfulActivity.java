package com.vellaria.transflonowplus.ui.activities.uploads;

import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;

/** @see BaseActivity */
public class UploadSuccessfulActivity extends BaseActivity {
}
