package com.vellaria.transflonowplus.ui.activities.home;

import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;

/** @see BaseActivity */
public class InstructionalActivity extends BaseActivity {
}
