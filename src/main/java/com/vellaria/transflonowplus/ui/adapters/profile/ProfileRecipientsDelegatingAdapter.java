/*
 * Lists fleet rows and their headers through DelegatingArrayAdapter, with one delegate for each
 * row type named in the annotation below; it adds no behaviour of its own.
 */
package com.vellaria.transflonowplus.ui.adapters.profile;

import android.content.Context;

import com.vellaria.transflonowplus.ui.adapters.base.DelegatingArrayAdapter;
import com.vellaria.transflonowplus.ui.adapters.base.HeaderDelegateAdapter;
import com.vellaria.transflonowplus.util.adapters.DelegateAdapters;
import com.vellaria.transflonowplus.util.adapters.array.DelegateAdapterDataModel;

import java.util.List;

/**
 * The user's fleets, grouped under headers of their type.
 */
@DelegateAdapters(delegateAdapters = {
        HeaderDelegateAdapter.class,
        RecipientDelegateAdapter.class,
})
public class ProfileRecipientsDelegatingAdapter extends DelegatingArrayAdapter {

    public ProfileRecipientsDelegatingAdapter(Context context, List<DelegateAdapterDataModel> items) {
        super(context, items);
    }
}
