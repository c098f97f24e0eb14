package com.vellaria.transflonowplus.ui.fragments.uploads.util.base;

import com.vellaria.transflonowplus.ui.fragments.BaseFragment;
import com.vellaria.transflonowplus.ui.activities.uploads.UploadsFragment;

public abstract class BaseDocsListFragment extends BaseFragment implements UploadsFragment {
}
