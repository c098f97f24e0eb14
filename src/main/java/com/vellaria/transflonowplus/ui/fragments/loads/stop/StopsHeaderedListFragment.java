package com.vellaria.transflonowplus.ui.fragments.loads.stop;

import com.vellaria.transflonowplus.ui.fragments.BaseFragment;

public class StopsHeaderedListFragment extends BaseFragment {
}
