/*
 * Recycler row for one card type. The nested Factory inflates the card cell layout and wraps it in
 * a new holder. The constructor keeps the name text, the image view and the view's context. bind
 * shows the name, then either loads the image URL with Glide or shows the wallet icon when the
 * item has no URL.
 */
package com.jaltelix.plugin.a_android.ui.component.wallet.card.add.holder;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jaltelix.plugin.R;
import com.jaltelix.plugin.d_entity.bean.ui.CardTypeInfo;
import com.jaltelix.util.ui.recycler.ClickableSimpleViewHolder;
import com.jaltelix.util.ui.recycler.SimpleRecyclerViewAdapter;

public class CardTypeViewHolder extends ClickableSimpleViewHolder<CardTypeInfo>{

    private final Context context;

    private final TextView tvCardName;
    private final ImageView ivCardImage;

    public CardTypeViewHolder(View view) {
        super(view);

        tvCardName = (TextView) view.findViewById(R.id.tv_card_name);
        ivCardImage = (ImageView) view.findViewById(R.id.iv_card);
        // The context is kept for both Glide and ContextCompat in bind.
        context = view.getContext();
    }

    @Override
    public void bind(CardTypeInfo cardTypeInfo) {
        tvCardName.setText(cardTypeInfo.getName());

        if (cardTypeInfo.getImgUrl() == null) {
            // Clearing cancels any Glide load still pending from an earlier item bound to this
            // recycled view. Without it, a late response could overwrite the fallback icon.
            Glide.clear(ivCardImage);
            ivCardImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.pfj_nav_ic_wallet));
        } else {
            Glide.with(context).load(cardTypeInfo.getImgUrl()).into(ivCardImage);
        }
    }

    public static class Factory implements SimpleRecyclerViewAdapter.SimpleViewHolderFactory<CardTypeViewHolder> {

        @Override
        public CardTypeViewHolder getViewHolder(ViewGroup parent, int viewType) {
            // The row is inflated against the parent for layout params but not attached, because
            // the RecyclerView attaches rows itself.
            return new CardTypeViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.pfj_cell_card, parent, false));
        }
    }
}
