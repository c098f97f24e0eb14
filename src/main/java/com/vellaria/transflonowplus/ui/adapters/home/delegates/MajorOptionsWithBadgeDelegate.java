/*
 * Shows a main menu row with a number badge on top of the inherited icon-and-text binding.
 * bindItem runs the parent bind first, then looks the badge up through the holder's mRoot, because
 * IconAndTextViewHolder does not keep that view. It then fills the badge from the model's
 * CountProvider.
 */
package com.vellaria.transflonowplus.ui.adapters.home.delegates;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.util.adapters.DelegateAdapterType;

/**
 * A main menu row with a badge of unread items; the count is asked for each time the row is
 * bound, and a zero hides the badge. itemType 4 matches getType.
 */
@DelegateAdapterType(itemType = 4)
public class MajorOptionsWithBadgeDelegate extends IconAndTextDelegate {

    /** Supplies the number shown beside a row. */
    public interface CountProvider {
        int getCount();
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_major_option_badge;
    }

    @Override
    protected void bindItem(ViewHolder viewHolder, Object data) {
        super.bindItem(viewHolder, data);
        // findViewById runs on every bind, and the badge view must exist in
        // list_item_major_option_badge.
        TextView badge = (TextView) ((IconAndTextViewHolder) viewHolder).mRoot.findViewById(R.id.tv_badge);
        int count = ((MajorOptionsWithBadgeDataModel) data).getCount();
        // The text is set even when the badge is hidden: a count of 3 shows "3", while 0 or any
        // negative count hides the badge.
        badge.setText(String.valueOf(count));
        badge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    @SuppressLint("ParcelCreator")
    public static class MajorOptionsWithBadgeDataModel extends IconAndTextDataModel {

        private final CountProvider mCountProvider;

        public MajorOptionsWithBadgeDataModel(Intent intent, int iconResId, String iconUrl, String label,
                                              boolean noTint, CountProvider countProvider) {
            super(intent, iconResId, iconUrl, label, noTint);
            mCountProvider = countProvider;
        }

        int getCount() {
            return mCountProvider.getCount();
        }

        @Override
        public int getType() {
            return 4;
        }
    }
}
