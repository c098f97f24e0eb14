package com.vellaria.transflonowplus.v2.view.bottomnav;

import com.vellaria.transflonowplus.ui.fragments.BaseFragment;

public class BottomNavFragment extends BaseFragment {
}
