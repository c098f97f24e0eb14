package com.vellaria.transflonowplus.ui.fragments.loads.deliveries;

import com.vellaria.transflonowplus.ui.fragments.BaseFragment;

public class LoadInfoFragment extends BaseFragment {
}
