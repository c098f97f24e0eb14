package com.vellaria.transflonowplus.v2.view.base;

import com.vellaria.transflonowplus.ui.fragments.BaseFragment;

public abstract class MVPBaseFragment<P> extends BaseFragment {
}
