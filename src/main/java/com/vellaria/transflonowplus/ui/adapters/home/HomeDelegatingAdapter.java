/*
 * Supplies the home screen list with its row kinds. DelegatingArrayAdapter registers the fourteen
 * delegate classes in the annotation for this class, each under the item type its own annotation
 * declares. Every data model the caller puts in the list must have a getType matching one of them,
 * or showing that row throws IllegalStateException. A new kind of home row therefore needs its
 * delegate added here as well as a data model returning the same type number. The view type count
 * also comes from this registration.
 */
package com.vellaria.transflonowplus.ui.adapters.home;

import android.content.Context;

import com.vellaria.transflonowplus.ui.adapters.base.DelegatingArrayAdapter;
import com.vellaria.transflonowplus.ui.adapters.home.delegates.AdditionalOptionsDelegate;
import com.vellaria.transflonowplus.ui.adapters.home.delegates.HomeHeaderDelegate;
import com.vellaria.transflonowplus.ui.adapters.home.delegates.HomeHeaderNameDelegate;
import com.vellaria.transflonowplus.ui.adapters.home.delegates.IconAndTextDelegate;
import com.vellaria.transflonowplus.ui.adapters.home.delegates.LogoImageDelegate;
import com.vellaria.transflonowplus.ui.adapters.home.delegates.LogoTextDelegate;
import com.vellaria.transflonowplus.ui.adapters.home.delegates.MajorDialogOptionsDelegate;
import com.vellaria.transflonowplus.ui.adapters.home.delegates.MajorOptionsDelegate;
import com.vellaria.transflonowplus.ui.adapters.home.delegates.MajorOptionsWithBadgeDelegate;
import com.vellaria.transflonowplus.ui.adapters.home.delegates.MajorOptionsWithCounterDelegate;
import com.vellaria.transflonowplus.ui.adapters.home.delegates.MajorOptionsWithStateDelegate;
import com.vellaria.transflonowplus.ui.adapters.home.delegates.NameAndLogoRecipientItemDelegate;
import com.vellaria.transflonowplus.ui.adapters.home.delegates.ThumbnailAndDescriptionItemDelegate;
import com.vellaria.transflonowplus.ui.adapters.home.delegates.TransfloLogoDelegate;
import com.vellaria.transflonowplus.util.adapters.DelegateAdapters;
import com.vellaria.transflonowplus.util.adapters.array.DelegateAdapterDataModel;

import java.util.List;

/**
 * The rows of the home menu and of the fleet chooser.
 */
@DelegateAdapters(delegateAdapters = {
        TransfloLogoDelegate.class,
        IconAndTextDelegate.class,
        MajorOptionsDelegate.class,
        MajorOptionsWithBadgeDelegate.class,
        MajorOptionsWithCounterDelegate.class,
        MajorOptionsWithStateDelegate.class,
        MajorDialogOptionsDelegate.class,
        AdditionalOptionsDelegate.class,
        ThumbnailAndDescriptionItemDelegate.class,
        LogoImageDelegate.class,
        LogoTextDelegate.class,
        HomeHeaderDelegate.class,
        HomeHeaderNameDelegate.class,
        NameAndLogoRecipientItemDelegate.class,
})
public class HomeDelegatingAdapter extends DelegatingArrayAdapter {

    // Adds nothing to the base; all row types come from the annotation above.
    public HomeDelegatingAdapter(Context context, List<DelegateAdapterDataModel> items) {
        super(context, items);
    }
}
