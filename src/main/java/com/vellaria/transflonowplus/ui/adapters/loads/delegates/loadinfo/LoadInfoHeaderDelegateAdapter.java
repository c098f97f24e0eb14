package com.vellaria.transflonowplus.ui.adapters.loads.delegates.loadinfo;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.ui.adapters.loads.delegates.HeaderDelegateAdapter;
import com.vellaria.transflonowplus.ui.adapters.loads.util.DelegateAdapterType;

/**
 * Item type 1 is written as a literal. Only the layout differs from HeaderDelegateAdapter.
 */
@DelegateAdapterType(itemType = 1)
public class LoadInfoHeaderDelegateAdapter extends HeaderDelegateAdapter {
    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_delivery_info_header;
    }
}
