/*
 * Reuses IconAndTextDelegate's binding for secondary home options and only swaps in a smaller
 * layout. Its data model takes the same intent, icon, label and tint arguments and differs only in
 * reporting type 8, which routes it here.
 */
package com.vellaria.transflonowplus.ui.adapters.home.delegates;

import android.annotation.SuppressLint;
import android.content.Intent;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.util.adapters.DelegateAdapterType;

/**
 * A secondary menu row (nearby stops, settings, the express scan) in its smaller layout.
 * itemType 8 matches getType.
 */
@DelegateAdapterType(itemType = 8)
public class AdditionalOptionsDelegate extends IconAndTextDelegate {

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_additional_option;
    }

    @SuppressLint("ParcelCreator")
    public static class AdditionalOptionsDataModel extends IconAndTextDataModel {

        public AdditionalOptionsDataModel(Intent intent, int iconResId, String iconUrl, String label, boolean noTint) {
            super(intent, iconResId, iconUrl, label, noTint);
        }

        @Override
        public int getType() {
            return 8;
        }
    }
}
