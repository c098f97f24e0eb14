package com.vellaria.transflonowplus.ui.adapters.loads.delegates.contentsinfo;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.ui.adapters.loads.delegates.HeaderDelegateAdapter;
import com.vellaria.transflonowplus.ui.adapters.loads.util.DelegateAdapterType;

/**
 * Item type 1 is a literal. It differs from every constant declared in ContentsItemTypes (3 to 7
 * and 9).
 */
@DelegateAdapterType(itemType = 1)
public class ContentsInfoHeaderDelegateAdapter extends HeaderDelegateAdapter {

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_contents_header;
    }
}
