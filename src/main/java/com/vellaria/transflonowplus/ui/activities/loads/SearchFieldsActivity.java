package com.vellaria.transflonowplus.ui.activities.loads;

import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;

/** @see BaseActivity */
public class SearchFieldsActivity extends BaseActivity {
}
