/*
 * Row delegate for item type 1 that only inflates the logo layout. It builds no holder and binds
 * nothing, so the row is static. Its data model carries no payload and reports type 1.
 */
package com.vellaria.transflonowplus.ui.adapters.home.delegates;

import android.view.View;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.util.adapters.DelegateAdapter;
import com.vellaria.transflonowplus.util.adapters.DelegateAdapterType;
import com.vellaria.transflonowplus.util.adapters.array.DelegateAdapterDataModel;

@DelegateAdapterType(itemType = 1)
public class TransfloLogoDelegate extends DelegateAdapter {

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_home_transflo_logo;
    }

    @Override
    protected ViewHolder createHolder(View view) {
        // No holder is created, so nothing here may rely on a holder for this row.
        return null;
    }

    @Override
    protected void bindItem(ViewHolder viewHolder, Object data) {

    }

    public static class TransfloLogoDelegateDataModel extends DelegateAdapterDataModel<String> {

        @Override
        public String getData() {
            // The model exists only to place a type-1 row in the list; it has no data.
            return null;
        }

        @Override
        public int getType() {
            return 1;
        }
    }
}
