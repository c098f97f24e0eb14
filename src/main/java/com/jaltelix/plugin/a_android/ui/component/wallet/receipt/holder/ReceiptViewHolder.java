/*
 * Fills one receipt row from a ReceiptInfo: street address, store location, a combined
 * city/state/postal line, a total, and a date when one is present. Factory inflates the row layout
 * and wraps it in this holder for the recycler adapter.
 */
package com.jaltelix.plugin.a_android.ui.component.wallet.receipt.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaltelix.plugin.R;
import com.jaltelix.plugin.d_entity.bean.ui.ReceiptInfo;
import com.jaltelix.util.date.DateUtils;
import com.jaltelix.util.ui.recycler.ClickableSimpleViewHolder;
import com.jaltelix.util.ui.recycler.SimpleRecyclerViewAdapter;

public class ReceiptViewHolder extends ClickableSimpleViewHolder<ReceiptInfo> {

    private final TextView tvAddress;
    private final TextView tvStore;
    private final TextView tvState;
    private final TextView tvDate;
    private final TextView tvTotal;

    public ReceiptViewHolder(View itemView) {
        super(itemView);
        tvAddress = (TextView) itemView.findViewById(R.id.tv_address);
        tvStore = (TextView) itemView.findViewById(R.id.tv_store);
        tvState = (TextView) itemView.findViewById(R.id.tv_state);
        tvDate = (TextView) itemView.findViewById(R.id.tv_date);
        tvTotal = (TextView) itemView.findViewById(R.id.tv_total);
    }

    @Override
    public void bind(ReceiptInfo model) {
        tvAddress.setText(model.getAddress());
        // Builds the second address line from city, state and postal code; for example X, Y and
        // 12345 give "X, Y 12345".
        tvState.setText(String.format("%s, %s %s", model.getCity(), model.getState(), model.getPostalCode()));
        tvStore.setText(model.getLocation());
        // The total is inserted as the format argument of a string resource, so the surrounding
        // wording comes from resources.
        tvTotal.setText(getItemView().getContext().getString(R.string.pfj_total_dolars, model.getTotal()));
        // A null date skips DateUtils.formatDate, and the date view keeps whatever text it had.
        if (model.getDate() != null) {
            tvDate.setText(DateUtils.formatDate(model.getDate(), getItemView().getContext().getString(R.string.pfj_ui_date_format)));
        }
    }

    public static class Factory implements SimpleRecyclerViewAdapter.SimpleViewHolderFactory<ReceiptViewHolder>{

        @Override
        public ReceiptViewHolder getViewHolder(ViewGroup parent, int viewType) {
            return new ReceiptViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.pfj_cell_receipt, parent, false));
        }
    }
}
