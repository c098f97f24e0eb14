/*
 * Produces an empty, untappable spacer row. Its holder keeps no views and binding does nothing.
 * Its data model carries no data and only reports type 12, so the delegating adapter sends it
 * here.
 */
package com.vellaria.transflonowplus.ui.adapters.home.delegates;

import android.view.View;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.util.adapters.DelegateAdapter;
import com.vellaria.transflonowplus.util.adapters.DelegateAdapterType;
import com.vellaria.transflonowplus.util.adapters.array.DelegateAdapterDataModel;

/**
 * A blank separator row between menu groups. itemType 12 matches getType.
 */
@DelegateAdapterType(itemType = 12)
public class HomeHeaderDelegate extends DelegateAdapter {

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_home_header;
    }

    @Override
    protected ViewHolder createHolder(View view) {
        return new ViewHolder();
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    /**
     * Nothing to bind, since the layout alone makes the separator.
     */
    @Override
    protected void bindItem(ViewHolder viewHolder, Object data) {
    }

    public static class HomeHeaderDataModel extends DelegateAdapterDataModel<Void> {

        @Override
        public Void getData() {
            return null;
        }

        @Override
        public int getType() {
            return 12;
        }
    }
}
