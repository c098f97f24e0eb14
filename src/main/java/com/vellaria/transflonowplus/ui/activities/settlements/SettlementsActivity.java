package com.vellaria.transflonowplus.ui.activities.settlements;

import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;

/** @see BaseActivity */
public class SettlementsActivity extends BaseActivity {
}
