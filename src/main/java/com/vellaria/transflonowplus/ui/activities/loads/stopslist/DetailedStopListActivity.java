package com.vellaria.transflonowplus.ui.activities.loads.stopslist;

import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;

/** @see BaseActivity */
public class DetailedStopListActivity extends BaseActivity {
}
