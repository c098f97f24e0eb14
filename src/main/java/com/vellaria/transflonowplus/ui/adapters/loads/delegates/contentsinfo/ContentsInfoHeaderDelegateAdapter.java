/*
 * Supplies the contents-screen header layout to HeaderDelegateAdapter, which does the inflating
 * and binding, registered under the shared ItemTypes.TYPE_HEADER.
 */
package com.vellaria.transflonowplus.ui.adapters.loads.delegates.contentsinfo;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.ui.adapters.loads.delegates.HeaderDelegateAdapter;
import com.vellaria.transflonowplus.ui.adapters.loads.delegates.ItemTypes;
import com.vellaria.transflonowplus.ui.adapters.loads.util.DelegateAdapterType;

/**
 * Only the layout differs from HeaderDelegateAdapter.
 */
@DelegateAdapterType(itemType = ItemTypes.TYPE_HEADER)
public class ContentsInfoHeaderDelegateAdapter extends HeaderDelegateAdapter {

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_contents_header;
    }
}
