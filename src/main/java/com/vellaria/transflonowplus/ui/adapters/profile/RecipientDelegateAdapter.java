package com.vellaria.transflonowplus.ui.adapters.profile;

import com.vellaria.transflonowplus.util.adapters.DelegateAdapter;
import com.vellaria.transflonowplus.util.adapters.DelegateAdapterType;
import com.vellaria.transflonowplus.util.adapters.array.DelegateAdapterDataModel;

public class RecipientDelegateAdapter extends DelegateAdapter {
}
