/*
 * Lists the wallet's payment cards for the fueling step and keeps the view busy until a result or
 * error arrives. attachView loads through getWallet and refresh through fetchWallet; both feed the
 * same success path and onError. Choosing a card hands its number to the fueling action use case,
 * and the view then moves to the step that follows.
 */
package com.jaltelix.plugin.b_adapter.presenter.fueling.card;

import com.jaltelix.plugin.b_adapter.presenter.BasePresenter;
import com.jaltelix.plugin.b_adapter.presenter.transformer.CardTransformer;
import com.jaltelix.plugin.c_business.fueling.FuelingActionUseCase;
import com.jaltelix.plugin.c_business.wallet.WalletUseCase;
import com.jaltelix.plugin.d_entity.bean.ui.CardInfo;
import com.jaltelix.util.toothpick.PresenterSingleton;

import javax.inject.Inject;

@PresenterSingleton
public class SelectCardPresenterImpl extends BasePresenter<SelectCardView> implements SelectCardPresenter {

    @Inject
    WalletUseCase walletUseCase;

    @Inject
    FuelingActionUseCase fuelingActionUseCase;

    @Override
    public void attachView(SelectCardView view) {
        super.attachView(view);
        analyticsUseCase.logState("Select Payment Card Screen");
        // Set before subscribing because a wallet emitted during subscribe clears busy at once;
        // setting busy afterwards would leave the view busy.
        view.setBusy(true);
        // Each attach starts a new load, even when the same view reattaches; the composite ends it
        // on the final detach.
        manageSubscription(walletUseCase.getWallet().subscribe(
                wallet -> {
                    view.setBusy(false);
                    view.setCards(CardTransformer.paymentCardsTransform(wallet.getPaymentCards()));
                },
                this::onError));
    }

    @Override
    public void refresh() {
        view.setBusy(true);
        manageSubscription(walletUseCase.fetchWallet().subscribe(
                wallet -> {
                    view.setBusy(false);
                    view.setCards(CardTransformer.paymentCardsTransform(wallet.getPaymentCards()));
                },
                this::onError));
    }

    /**
     * Clears busy first, so a failed load never leaves the view busy behind the error.
     */
    private void onError(Throwable throwable) {
        view.setBusy(false);
        view.showGenericError();
    }

    @Override
    public void onCardSelected(CardInfo card) {
        analyticsUseCase.logEvent("FuelingCardSelected");
        fuelingActionUseCase.selectPaymentCardForFueling(card.getCardNumber());
        view.goToRelevantFuelingStep();
    }

    @Override
    public void onAddCard() {
        view.goToAddCard();
    }

    @Override
    public boolean onBack() {
        // When the flow cannot step back, the view is left alone, and false tells the caller to
        // handle back itself.
        boolean movedBack = fuelingActionUseCase.backTrackFuelingStep();
        if (movedBack) {
            view.goToRelevantFuelingStep();
        }
        return movedBack;
    }
}
