/*
 * Callbacks the wallet card list offers its presenter: two card lists, completion, navigation per
 * card or add flow, and access to its model.
 */
package com.jaltelix.plugin.b_adapter.presenter.wallet.card.list;

import com.jaltelix.plugin.d_entity.bean.ui.CardInfo;

import java.util.List;

public interface WalletCardListView {
    WalletCardViewModel getViewModel();
    void operationDone();

    /**
     * Takes two separate lists; either may be empty.
     */
    void setCards(List<CardInfo> cards, List<CardInfo> awardCards);

    public void gotoScanCard(CardInfo cardInfo);

    public void gotoAddLoyaltyCard();

    public void gotoViewCard(CardInfo cardInfo);

    public void gotoEditCard(CardInfo cardInfo);

    public void gotoAddPaymentCard();
}
