/*
 * Shows a single non-clickable text row that labels the group of rows below it. The list builds a
 * HomeHeaderNameDataModel holding the text, and its type routes it to this delegate. The delegate
 * inflates the header layout, wraps it in a HeaderNameViewHolder that finds the one TextView once,
 * and on each bind copies the model's string into it.
 */
package com.vellaria.transflonowplus.ui.adapters.home.delegates;

import android.view.View;
import android.widget.TextView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.util.adapters.DelegateAdapter;
import com.vellaria.transflonowplus.util.adapters.DelegateAdapterType;
import com.vellaria.transflonowplus.util.adapters.array.DelegateAdapterDataModel;

/**
 * A named separator row, for example a group of fleets of one type. itemType 13 matches getType.
 */
@DelegateAdapterType(itemType = 13)
public class HomeHeaderNameDelegate extends DelegateAdapter {

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_home_header_name;
    }

    @Override
    protected ViewHolder createHolder(View view) {
        return new HeaderNameViewHolder(view);
    }

    /**
     * Returns false so this header is reported as not enabled, unlike the menu rows, which keep
     * the base behaviour.
     */
    @Override
    public boolean isEnabled() {
        return false;
    }

    /**
     * The casts assume this delegate only receives holders made by its own createHolder and models
     * whose type is 13.
     */
    @Override
    protected void bindItem(ViewHolder viewHolder, Object data) {
        ((HeaderNameViewHolder) viewHolder).mName.setText(((HomeHeaderNameDataModel) data).getData());
    }

    static class HeaderNameViewHolder extends ViewHolder {
        final TextView mName;

        HeaderNameViewHolder(View view) {
            mName = (TextView) view.findViewById(R.id.tv_header_name);
        }
    }

    public static class HomeHeaderNameDataModel extends DelegateAdapterDataModel<String> {

        private final String mName;

        public HomeHeaderNameDataModel(String name) {
            mName = name;
        }

        @Override
        public String getData() {
            return mName;
        }

        @Override
        public int getType() {
            return 13;
        }
    }
}
