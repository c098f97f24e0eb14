package com.vellaria.transflonowplus.ui.fragments.loads.home;

import com.vellaria.transflonowplus.ui.fragments.BaseFragment;

public class LoadsStatesListFragment extends BaseFragment {
}
