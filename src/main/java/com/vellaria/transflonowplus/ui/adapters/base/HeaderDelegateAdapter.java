/*
 * Draws a section title row. The title string from a HeaderDataModel goes into the section header
 * layout's TextView through HeaderViewHolder. The row reports itself disabled, so taps on it are
 * ignored.
 */
package com.vellaria.transflonowplus.ui.adapters.base;

import android.view.View;
import android.widget.TextView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.util.adapters.DelegateAdapter;
import com.vellaria.transflonowplus.util.adapters.DelegateAdapterType;
import com.vellaria.transflonowplus.util.adapters.array.DelegateAdapterDataModel;

/**
 * A section header of a delegating list, for example a group of fleets. Header rows cannot be
 * chosen. itemType 0 matches getType.
 */
@DelegateAdapterType(itemType = 0)
public class HeaderDelegateAdapter extends DelegateAdapter {

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_section_header;
    }

    @Override
    protected ViewHolder createHolder(View view) {
        return new HeaderViewHolder(view);
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    /**
     * The casts mean only HeaderDataModel items may carry type 0 in an adapter that uses this
     * delegate.
     */
    @Override
    protected void bindItem(ViewHolder holder, Object item) {
        ((HeaderViewHolder) holder).mTitle.setText(((HeaderDataModel) item).getData());
    }

    /**
     * Keeps the looked-up title view with the holder.
     */
    static class HeaderViewHolder extends ViewHolder {
        final TextView mTitle;

        HeaderViewHolder(View view) {
            mTitle = (TextView) view.findViewById(R.id.tv_section_header);
        }
    }

    /**
     * Wraps a fixed title; getType returns 0 so the delegating adapter routes it here.
     */
    public static class HeaderDataModel extends DelegateAdapterDataModel<String> {
        private final String mTitle;

        public HeaderDataModel(String title) {
            mTitle = title;
        }

        @Override
        public String getData() {
            return mTitle;
        }

        @Override
        public int getType() {
            return 0;
        }
    }
}
