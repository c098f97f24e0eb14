/*
 * Shows a card row used for picking a card. The base holder fills in the card details, and this
 * holder then shows the arrow, hides the edit control and reports a tap anywhere on the row to the
 * listener together with the bound card. The nested Factory inflates the card cell layout so a
 * recycler adapter can create these holders.
 */
package com.jaltelix.plugin.a_android.ui.component.fueling.card.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaltelix.plugin.R;
import com.jaltelix.plugin.a_android.ui.component.card.CardsViewHolder;
import com.jaltelix.plugin.d_entity.bean.ui.CardInfo;
import com.jaltelix.util.ui.recycler.SimpleItemClickListener;
import com.jaltelix.util.ui.recycler.SimpleRecyclerViewAdapter;

public class SelectableCardViewHolder extends CardsViewHolder<SimpleItemClickListener<CardInfo>> {

    public SelectableCardViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(CardInfo card, SimpleItemClickListener<CardInfo> callback) {
        // The base bind runs first so the visibility settings below are the ones that stay.
        super.bind(card, callback);

        ivArrowImage.setVisibility(View.VISIBLE);
        tvEdit.setVisibility(View.GONE);

        // The listener is set again on every bind, so a recycled holder reports the card it shows
        // now, not one it showed earlier.
        getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onItemCLicked(card);
            }
        });
    }

    public static class Factory implements SimpleRecyclerViewAdapter.SimpleViewHolderFactory<SelectableCardViewHolder> {
        @Override
        public SelectableCardViewHolder getViewHolder(ViewGroup parent, int viewType) {
            // Inflates with attachToRoot set to false because the recycler view attaches the row
            // itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pfj_cell_card, parent, false);
            return new SelectableCardViewHolder(view);
        }
    }
}
