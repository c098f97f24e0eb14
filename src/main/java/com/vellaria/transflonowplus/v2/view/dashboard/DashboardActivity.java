package com.vellaria.transflonowplus.v2.view.dashboard;

import com.vellaria.transflonowplus.v2.view.base.MVPBaseActivity;

public class DashboardActivity extends MVPBaseActivity {
}
