/*
 * Binds a CardInfo into a recycled list row. The constructor looks up the row's child views once
 * and keeps the context, and bind fills in the name, the number ending and the card image each
 * time the row is reused. Subclasses get the callback of type C and can use the protected arrow,
 * edit and details views for their own behaviour.
 */
package com.jaltelix.plugin.a_android.ui.component.card;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jaltelix.plugin.R;
import com.jaltelix.plugin.d_entity.bean.ui.CardInfo;
import com.jaltelix.util.ui.recycler.SimpleViewHolder;

public abstract class CardsViewHolder<C> extends SimpleViewHolder<CardInfo, C> {

    protected View cardDetailsContainder;
    private TextView tvCardName;
    private TextView tvCardNumber;
    private ImageView ivCardImage;
    protected Context context;
    protected ImageView ivArrowImage;
    protected TextView tvEdit;

    public CardsViewHolder(View itemView) {
        super(itemView);
        this.tvCardName = (TextView) itemView.findViewById(R.id.tv_card_name);
        this.tvCardNumber = (TextView) itemView.findViewById(R.id.tv_card_number);
        this.ivCardImage = (ImageView) itemView.findViewById(R.id.iv_card);
        this.ivArrowImage = (ImageView) itemView.findViewById(R.id.iv_right_arrow);
        this.tvEdit = (TextView) itemView.findViewById(R.id.tv_edit);
        this.cardDetailsContainder = itemView.findViewById(R.id.card_details_container);
        this.context = itemView.getContext();
    }

    @Override
    public void bind(CardInfo card, C callback) {
        tvCardName.setText(card.getCardName());
        // The number ending is passed as the format argument of a string resource, so the text
        // around it comes from resources.
        tvCardNumber.setText(context.getString(R.string.pfj_value_surrounded_by_brackets, card.getNumberEnding()));
        if (card.getCardType() == 1) {
            // Clearing first stops an image request from this row's previous binding from
            // finishing later and replacing the fixed drawable.
            Glide.clear(ivCardImage);
            ivCardImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.pfj_card_loyalty));
        } else {
            // The wallet drawable shows while loading, when the load fails and when getCardImage()
            // is null.
            Glide.with(context)
                    .load(card.getCardImage())
                    .placeholder(R.drawable.pfj_nav_ic_wallet)
                    .error(R.drawable.pfj_nav_ic_wallet)
                    .fallback(R.drawable.pfj_nav_ic_wallet)
                    .into(ivCardImage);
        }
    }

}
