package com.vellaria.transflonowplus.ui.fragments.messages.form;

import com.vellaria.transflonowplus.ui.fragments.BaseFragment;

public abstract class BaseFormFragment extends BaseFragment {
}
