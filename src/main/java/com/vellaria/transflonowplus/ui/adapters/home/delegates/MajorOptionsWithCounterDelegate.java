/*
 * Shows a main menu row with a counter next to the label. It reuses the icon-and-text holder and
 * binding, then looks the counter up through mRoot. It writes the number from a
 * MajorOptionsWithBadgeDelegate.CountProvider, the same interface the badge row uses.
 */
package com.vellaria.transflonowplus.ui.adapters.home.delegates;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.widget.TextView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.util.adapters.DelegateAdapterType;

/**
 * A main menu row with a counter of its items, zero included; the count is asked for each time
 * the row is bound. itemType 5 matches getType.
 */
@DelegateAdapterType(itemType = 5)
public class MajorOptionsWithCounterDelegate extends IconAndTextDelegate {

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_major_option_counter;
    }

    @Override
    protected void bindItem(ViewHolder viewHolder, Object data) {
        super.bindItem(viewHolder, data);
        TextView counter = (TextView) ((IconAndTextViewHolder) viewHolder).mRoot.findViewById(R.id.tv_counter);
        // Unlike the badge, the visibility never changes: a count of 0 shows "0", and a negative
        // count shows with its minus sign.
        counter.setText(String.valueOf(((MajorOptionsWithCounterDataModel) data).getCount()));
    }

    @SuppressLint("ParcelCreator")
    public static class MajorOptionsWithCounterDataModel extends IconAndTextDataModel {

        /**
         * Borrowed from the badge delegate, so one provider can feed both kinds of row.
         */
        private final MajorOptionsWithBadgeDelegate.CountProvider mCountProvider;

        public MajorOptionsWithCounterDataModel(Intent intent, int iconResId, String iconUrl, String label,
                                                boolean noTint, MajorOptionsWithBadgeDelegate.CountProvider countProvider) {
            super(intent, iconResId, iconUrl, label, noTint);
            mCountProvider = countProvider;
        }

        int getCount() {
            return mCountProvider.getCount();
        }

        @Override
        public int getType() {
            return 5;
        }
    }
}
