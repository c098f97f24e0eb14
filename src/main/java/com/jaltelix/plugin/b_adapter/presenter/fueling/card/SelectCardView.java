/*
 * Card picker screen: card list, busy state, generic error, and exits to add-card or the next
 * fueling step.
 */
package com.jaltelix.plugin.b_adapter.presenter.fueling.card;

import com.jaltelix.plugin.d_entity.bean.ui.CardInfo;

import java.util.List;

public interface SelectCardView {
    void setCards(List<CardInfo> paymentCards);

    void setBusy(boolean busy);

    void showGenericError();

    void goToAddCard();

    void goToRelevantFuelingStep();
}
