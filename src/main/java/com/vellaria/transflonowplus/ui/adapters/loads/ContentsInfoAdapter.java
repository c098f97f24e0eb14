/*
 * List adapter for a contents-info screen whose rows are all display-only. The `@DelegateAdapters`
 * annotation names the delegate classes for its row kinds, and the superclass takes the context
 * and the list of row models. Overriding both `ListAdapter` enable checks to false makes every row
 * unclickable and unselectable.
 */
package com.vellaria.transflonowplus.ui.adapters.loads;

import android.content.Context;

import com.vellaria.transflonowplus.ui.adapters.loads.delegates.WithSubtitleDelegateAdapter;
import com.vellaria.transflonowplus.ui.adapters.loads.delegates.contentsinfo.CarrierInfoDelegateAdapter;
import com.vellaria.transflonowplus.ui.adapters.loads.delegates.contentsinfo.ContentsContentImageTypesDelegateAdapter;
import com.vellaria.transflonowplus.ui.adapters.loads.delegates.contentsinfo.ContentsInfoHeaderDelegateAdapter;
import com.vellaria.transflonowplus.ui.adapters.loads.delegates.contentsinfo.DirectionalDelegateAdapter;
import com.vellaria.transflonowplus.ui.adapters.loads.delegates.contentsinfo.OrdersInfoDelegateAdapter;
import com.vellaria.transflonowplus.ui.adapters.loads.delegates.contentsinfo.WeightCubesDelegateAdapter;
import com.vellaria.transflonowplus.ui.adapters.loads.delegates.contentsinfo.WithBulletAndSubtitleDelegateAdapter;
import com.vellaria.transflonowplus.ui.adapters.loads.util.BaseDelegetableAdapter;
import com.vellaria.transflonowplus.ui.adapters.loads.util.DelegateAdapterDataModel;
import com.vellaria.transflonowplus.ui.adapters.loads.util.DelegateAdapters;

import java.util.List;

/**
 * Adding a row kind means adding its delegate class to this list.
 */
@DelegateAdapters(delegateAdapters = {
        ContentsInfoHeaderDelegateAdapter.class,
        WithSubtitleDelegateAdapter.class,
        DirectionalDelegateAdapter.class,
        ContentsContentImageTypesDelegateAdapter.class,
        WeightCubesDelegateAdapter.class,
        OrdersInfoDelegateAdapter.class,
        CarrierInfoDelegateAdapter.class,
        WithBulletAndSubtitleDelegateAdapter.class,
})
public class ContentsInfoAdapter extends BaseDelegetableAdapter {

    // Context and row models go unchanged to the base adapter.
    public ContentsInfoAdapter(Context context, List<DelegateAdapterDataModel> items) {
        super(context, items);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }
}
