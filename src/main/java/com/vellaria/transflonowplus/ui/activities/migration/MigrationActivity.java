package com.vellaria.transflonowplus.ui.activities.migration;

import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;

/** @see BaseActivity */
public class MigrationActivity extends BaseActivity {
}
