package com.vellaria.transflonowplus.ui.fragments.notifications;

import com.vellaria.transflonowplus.ui.fragments.BaseFragment;

public class NotificationsFragment extends BaseFragment {
}
