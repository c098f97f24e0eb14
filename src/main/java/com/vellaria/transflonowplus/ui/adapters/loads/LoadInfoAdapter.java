/*
 * List adapter for load-info rows, built from the twelve delegate classes named in
 * `@DelegateAdapters`. The superclass takes the context and the row models. Only rows of type 8
 * respond to clicks or selection. The two nested interfaces declare callbacks for load state
 * changes and view events, but nothing in this class calls them.
 */
package com.vellaria.transflonowplus.ui.adapters.loads;

import android.content.Context;

import com.vellaria.transflonowplus.ui.adapters.loads.delegates.SmallWithSubtitleDelegateAdapter;
import com.vellaria.transflonowplus.ui.adapters.loads.delegates.WithSubtitleDelegateAdapter;
import com.vellaria.transflonowplus.ui.adapters.loads.delegates.loadinfo.ActionButtonsDelegateAdapter;
import com.vellaria.transflonowplus.ui.adapters.loads.delegates.loadinfo.ContentImageTypesDelegateAdapter;
import com.vellaria.transflonowplus.ui.adapters.loads.delegates.loadinfo.DirectionalDelegateAdapter;
import com.vellaria.transflonowplus.ui.adapters.loads.delegates.loadinfo.HeaderButtonsDelegateAdapter;
import com.vellaria.transflonowplus.ui.adapters.loads.delegates.loadinfo.InboxButtonsDelegateAdapter;
import com.vellaria.transflonowplus.ui.adapters.loads.delegates.loadinfo.LinkDelegateAdapter;
import com.vellaria.transflonowplus.ui.adapters.loads.delegates.loadinfo.LoadContentsDelegateAdapter;
import com.vellaria.transflonowplus.ui.adapters.loads.delegates.loadinfo.LoadInfoHeaderDelegateAdapter;
import com.vellaria.transflonowplus.ui.adapters.loads.delegates.loadinfo.StartLoadDelegateAdapter;
import com.vellaria.transflonowplus.ui.adapters.loads.delegates.loadinfo.WithBulletAndSubtitleDelegateAdapter;
import com.vellaria.transflonowplus.ui.adapters.loads.util.BaseDelegetableAdapter;
import com.vellaria.transflonowplus.ui.adapters.loads.util.DelegateAdapterDataModel;
import com.vellaria.transflonowplus.ui.adapters.loads.util.DelegateAdapters;

import java.util.List;

/**
 * Adding a row kind means adding its delegate class to this list.
 */
@DelegateAdapters(delegateAdapters = {
        ContentImageTypesDelegateAdapter.class,
        LoadContentsDelegateAdapter.class,
        DirectionalDelegateAdapter.class,
        InboxButtonsDelegateAdapter.class,
        StartLoadDelegateAdapter.class,
        LoadInfoHeaderDelegateAdapter.class,
        HeaderButtonsDelegateAdapter.class,
        WithSubtitleDelegateAdapter.class,
        WithBulletAndSubtitleDelegateAdapter.class,
        ActionButtonsDelegateAdapter.class,
        SmallWithSubtitleDelegateAdapter.class,
        LinkDelegateAdapter.class,
})
public class LoadInfoAdapter extends BaseDelegetableAdapter {

    // Three no-argument callbacks for a delivery being started, accepted or declined.
    public interface OnLoadStateCallbacks {
        void onDeliveryStarted();

        void onDeliveryAccepted();

        void onDeliveryDeclined();
    }

    // Two no-argument callbacks, one for a scan dialog click and one for a navigation click.
    public interface OnLoadViewEvents {
        void onScanDialogClicked();

        void onAlkNavigationClicked();
    }

    public LoadInfoAdapter(Context context, List<DelegateAdapterDataModel> items) {
        super(context, items);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        // Enabled only for type 8: a row whose `getItemType` is 8 returns true, while a row of
        // type 3 returns false.
        return getItemType(position) == 8;
    }
}
