package com.vellaria.transflonowplus.ui.activities.notifications;

import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;

/** @see BaseActivity */
public class NotificationsActivity extends BaseActivity {
}
