/*
 * Presenter contract for the wallet card list: it refreshes the list, starts adding payment or
 * loyalty cards and opens scan, view or edit for a given card.
 */
package com.jaltelix.plugin.b_adapter.presenter.wallet.card.list;

import com.jaltelix.plugin.b_adapter.presenter.Presenter;
import com.jaltelix.plugin.d_entity.bean.ui.CardInfo;
import com.jaltelix.util.toothpick.PresenterSingleton;

@PresenterSingleton
public interface WalletCardListPresenter extends Presenter<WalletCardListView> {
    void refresh();

    void addPaymentCard();

    void addLoyaltyCard();

    void onScanCard(CardInfo cardInfo);

    void onViewCard(CardInfo cardInfo);

    void onEditCard(CardInfo cardInfo);
}
