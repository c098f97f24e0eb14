/*
 * Binds one wallet card row and routes its taps to a WalletCardClickListener according to the
 * card's type. Type 1 cards get a view label, a visible scan button wired to scanCard, and a row
 * tap wired to viewCard. Every other type gets an edit label and a row tap wired to editCard. The
 * two nested factories build the same holder from different row layouts.
 */
package com.jaltelix.plugin.a_android.ui.component.wallet.card.list.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaltelix.plugin.R;
import com.jaltelix.plugin.a_android.ui.component.card.CardsViewHolder;
import com.jaltelix.plugin.d_entity.bean.ui.CardInfo;
import com.jaltelix.util.ui.recycler.SimpleRecyclerViewAdapter;

public class WalletCardViewHolder extends CardsViewHolder<WalletCardClickListener> {

    /**
     * Scan button, looked up by id in whichever layout the chosen factory inflated.
     */
    protected TextView tvScanCard;
    
    public WalletCardViewHolder(View itemView) {
        super(itemView);
        tvScanCard = (TextView) itemView.findViewById(R.id.tv_scan_card);
    }
    
    @Override
    public void bind(final CardInfo card, final WalletCardClickListener callback){
        // Runs before the settings below, so they take precedence over anything the base binding
        // sets on the same views.
        super.bind(card, callback);

        ivArrowImage.setVisibility(View.GONE);
        tvEdit.setVisibility(View.VISIBLE);

        switch (card.getCardType()) {
            // scannable card type: view and scan actions
            case 1:
                tvEdit.setText(R.string.pfj_view);
                tvScanCard.setVisibility(View.VISIBLE);
                // Listeners are replaced on every bind and capture the final card and callback, so
                // a recycled row reports the card it currently shows.
                tvScanCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callback.scanCard(card);
                    }
                });

                cardDetailsContainder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callback.viewCard(card);
                    }
                });
                break;
            default:
                tvEdit.setText(R.string.pfj_edit);
                cardDetailsContainder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callback.editCard(card);
                    }
                });
                break;
        }
    }
    
    public static class SimpleFactory implements SimpleRecyclerViewAdapter.SimpleViewHolderFactory<WalletCardViewHolder> {
        @Override
        public WalletCardViewHolder getViewHolder(ViewGroup parent, int viewType) {
            return new WalletCardViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.pfj_cell_card, parent, false));
        }
    }

    /**
     * Differs from SimpleFactory only in the row layout it inflates.
     */
    public static class FactoryForScanableCards implements SimpleRecyclerViewAdapter.SimpleViewHolderFactory<WalletCardViewHolder> {
        @Override
        public WalletCardViewHolder getViewHolder(ViewGroup parent, int viewType) {
            return new WalletCardViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.pfj_cell_scanable_card, parent, false));
        }
    }


}
