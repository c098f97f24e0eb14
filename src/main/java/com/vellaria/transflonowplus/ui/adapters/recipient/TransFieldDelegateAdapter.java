package com.vellaria.transflonowplus.ui.adapters.recipient;

import com.vellaria.transflonowplus.util.adapters.DelegateAdapter;
import com.vellaria.transflonowplus.util.adapters.DelegateAdapterType;
import com.vellaria.transflonowplus.util.adapters.array.DelegateAdapterDataModel;

public class TransFieldDelegateAdapter extends DelegateAdapter {
}
