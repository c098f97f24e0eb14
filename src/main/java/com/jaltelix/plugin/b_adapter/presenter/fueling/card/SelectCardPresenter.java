/*
 * refresh reloads the cards, onCardSelected and onAddCard move on, and onBack tells whether the
 * fueling flow stepped back.
 */
package com.jaltelix.plugin.b_adapter.presenter.fueling.card;

import com.jaltelix.plugin.b_adapter.presenter.Presenter;
import com.jaltelix.plugin.d_entity.bean.ui.CardInfo;

/**
 * Fueling step: choose the payment card the transaction is paid with.
 */
public interface SelectCardPresenter extends Presenter<SelectCardView> {
    void refresh();

    void onCardSelected(CardInfo card);

    void onAddCard();

    boolean onBack();
}
