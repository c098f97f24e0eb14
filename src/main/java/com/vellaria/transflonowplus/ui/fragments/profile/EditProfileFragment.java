package com.vellaria.transflonowplus.ui.fragments.profile;

import com.vellaria.transflonowplus.ui.fragments.BaseFragment;

public class EditProfileFragment extends BaseFragment {
}
