package com.vellaria.transflonowplus.ui.fragments.loads.tracking;

import com.vellaria.transflonowplus.ui.fragments.BaseFragment;

public class TrackingStopsListFragment extends BaseFragment {
}
