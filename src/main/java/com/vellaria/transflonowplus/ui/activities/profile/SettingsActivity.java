package com.vellaria.transflonowplus.ui.activities.profile;

import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;

/** @see BaseActivity */
public class SettingsActivity extends BaseActivity {
}
