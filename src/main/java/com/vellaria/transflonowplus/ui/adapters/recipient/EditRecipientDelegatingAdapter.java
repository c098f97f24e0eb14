/*
 * Lists a fleet's registration fields and their headers through DelegatingArrayAdapter, with one
 * delegate for each row type named in the annotation below; it adds nothing else.
 */
package com.vellaria.transflonowplus.ui.adapters.recipient;

import android.content.Context;

import com.vellaria.transflonowplus.ui.adapters.base.DelegatingArrayAdapter;
import com.vellaria.transflonowplus.ui.adapters.base.HeaderDelegateAdapter;
import com.vellaria.transflonowplus.util.adapters.DelegateAdapters;
import com.vellaria.transflonowplus.util.adapters.array.DelegateAdapterDataModel;

import java.util.List;

/**
 * A fleet's registration: its fields under their headers.
 */
@DelegateAdapters(delegateAdapters = {
        HeaderDelegateAdapter.class,
        TransFieldDelegateAdapter.class,
})
public class EditRecipientDelegatingAdapter extends DelegatingArrayAdapter {

    public EditRecipientDelegatingAdapter(Context context, List<DelegateAdapterDataModel> items) {
        super(context, items);
    }
}
