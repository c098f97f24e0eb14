/*
 * Presenter contract bound to AddCardView, with two card-adding actions and a completion callback.
 */
package com.jaltelix.plugin.b_adapter.presenter.wallet.card.add.base;

import com.jaltelix.plugin.b_adapter.presenter.Presenter;

public interface AddCardPresenter extends Presenter<AddCardView> {

    void addLoyaltyCard();
    void addPaymentCard();

    void onUserConfirmDone();
}
