/*
 * Shows a main menu row with an on/off text beside the label. After the inherited icon-and-text
 * binding, bindItem finds the state view through mRoot and picks one of two string resources from
 * the model's StateProvider.
 */
package com.vellaria.transflonowplus.ui.adapters.home.delegates;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.widget.TextView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.util.adapters.DelegateAdapterType;

/**
 * A main menu row that shows an on/off state (for example the drive-safety session), asked for
 * each time the row is bound. itemType 6 matches getType.
 */
@DelegateAdapterType(itemType = 6)
public class MajorOptionsWithStateDelegate extends IconAndTextDelegate {

    /** Supplies the state shown beside a row. */
    public interface StateProvider {
        boolean isOn();
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_major_option_state;
    }

    @Override
    protected void bindItem(ViewHolder viewHolder, Object data) {
        super.bindItem(viewHolder, data);
        TextView state = (TextView) ((IconAndTextViewHolder) viewHolder).mRoot.findViewById(R.id.tv_state);
        // setText takes a resource id here: true shows label_state_on and false shows
        // label_state_off. The text only changes when the list rebinds the row.
        state.setText(((MajorOptionsWithStateDataModel) data).isOn() ? R.string.label_state_on : R.string.label_state_off);
    }

    @SuppressLint("ParcelCreator")
    public static class MajorOptionsWithStateDataModel extends IconAndTextDataModel {

        /**
         * Read only by isOn during a bind; the model caches no value.
         */
        private final StateProvider mStateProvider;

        public MajorOptionsWithStateDataModel(Intent intent, int iconResId, String iconUrl, String label,
                                              boolean noTint, StateProvider stateProvider) {
            super(intent, iconResId, iconUrl, label, noTint);
            mStateProvider = stateProvider;
        }

        boolean isOn() {
            return mStateProvider.isOn();
        }

        @Override
        public int getType() {
            return 6;
        }
    }
}
