package com.vellaria.transflonowplus.ui.adapters.profile;

import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.util.adapters.array.DelegateAdapterDataModel;

/**
 * A row of a list that stands for one fleet.
 */
public abstract class RecipientDataModel extends DelegateAdapterDataModel<RecipientHelper> {
}
