package com.vellaria.transflonowplus.ui.activities.ondemand;

import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;

/** @see BaseActivity */
public class TODBatchListActivity extends BaseActivity {
}
