/*
 * Loads the wallet when the view attaches and again on refresh, then turns its payment and loyalty
 * cards into view items. Both paths go through load, which ends every attempt with operationDone,
 * whether it succeeded or failed. The add actions log the card category before navigating, and
 * adding a loyalty card also starts that flow in the use case.
 */
package com.jaltelix.plugin.b_adapter.presenter.wallet.card.list;

import com.jaltelix.plugin.b_adapter.presenter.BasePresenter;
import com.jaltelix.plugin.b_adapter.presenter.transformer.CardTransformer;
import com.jaltelix.plugin.c_business.wallet.WalletUseCase;
import com.jaltelix.plugin.d_entity.bean.bl.WalletDM;
import com.jaltelix.plugin.d_entity.bean.ui.CardInfo;
import com.jaltelix.util.toothpick.PresenterSingleton;

import javax.inject.Inject;

import rx.Observable;

/**
 * The wallet's card list, named in the registries under this name; it implements the
 * WalletCardListPresenter the screens inject.
 */
@PresenterSingleton
public class WalletListPresenterImpl extends BasePresenter<WalletCardListView> implements WalletCardListPresenter {

    @Inject
    WalletUseCase walletUseCase;

    @Override
    public void attachView(WalletCardListView view) {
        super.attachView(view);
        analyticsUseCase.logState("Wallet Screen");
        // Attach uses getWallet while refresh uses fetchWallet. Keep that split when changing
        // either.
        load(walletUseCase.getWallet());
    }

    @Override
    public void refresh() {
        load(walletUseCase.fetchWallet());
    }

    private void load(Observable<WalletDM> wallet) {
        manageSubscription(wallet.subscribe(walletDM -> {
            // payment cards first, loyalty (award) cards second
            view.setCards(CardTransformer.paymentCardsTransform(walletDM.getPaymentCards()),
                          CardTransformer.loyaltyCardsTransform(walletDM.getLoyaltyCards()));
            // operationDone runs here and in the error branch, so the view always leaves its
            // loading state. After an error, setCards is not called and the cards already shown
            // stay.
            view.operationDone();
        }, throwable -> view.operationDone()));
    }

    @Override
    public void addPaymentCard() {
        analyticsUseCase.buildEvent("AddCardStart").addParam("CardCategory", "Payment").logEvent();
        view.gotoAddPaymentCard();
    }

    @Override
    public void addLoyaltyCard() {
        analyticsUseCase.buildEvent("AddCardStart").addParam("CardCategory", "Loyalty").logEvent();
        // The use case's add flow is begun before navigation, so it has already started when the
        // add screen opens.
        walletUseCase.beginAddLoyaltyCard();
        view.gotoAddLoyaltyCard();
    }

    @Override
    public void onScanCard(CardInfo cardInfo) {
        view.gotoScanCard(cardInfo);
    }

    @Override
    public void onViewCard(CardInfo cardInfo) {
        view.gotoViewCard(cardInfo);
    }

    @Override
    public void onEditCard(CardInfo cardInfo) {
        view.gotoEditCard(cardInfo);
    }
}
