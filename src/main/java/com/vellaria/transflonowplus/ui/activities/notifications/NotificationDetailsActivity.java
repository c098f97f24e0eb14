package com.vellaria.transflonowplus.ui.activities.notifications;

import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;

/** @see BaseActivity */
public class NotificationDetailsActivity extends BaseActivity {
}
