/*
 * The plain main menu row: IconAndTextDelegate's holder and binding in the major-option layout,
 * with an IconAndTextDataModel subclass that only changes the type.
 */
package com.vellaria.transflonowplus.ui.adapters.home.delegates;

import android.annotation.SuppressLint;
import android.content.Intent;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.util.adapters.DelegateAdapterType;

/**
 * A main menu row: the icon-and-text row in its larger layout. itemType 3 matches getType.
 */
@DelegateAdapterType(itemType = 3)
public class MajorOptionsDelegate extends IconAndTextDelegate {

    @Override
    protected int getLayoutResourceId() {
        // Shares this layout with MajorDialogOptionsDelegate; only the type differs.
        return R.layout.list_item_major_option;
    }

    @SuppressLint("ParcelCreator")
    public static class MajorOptionsDataModel extends IconAndTextDataModel {

        public MajorOptionsDataModel(Intent intent, int iconResId, String iconUrl, String label, boolean noTint) {
            super(intent, iconResId, iconUrl, label, noTint);
        }

        @Override
        public int getType() {
            return 3;
        }
    }
}
