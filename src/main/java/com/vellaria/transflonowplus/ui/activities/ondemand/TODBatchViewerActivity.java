package com.vellaria.transflonowplus.ui.activities.ondemand;

import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;

/** @see BaseActivity */
public class TODBatchViewerActivity extends BaseActivity {
}
