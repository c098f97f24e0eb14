/*
 * addLoyaltyCard and addPaymentCard mark the view busy and call WalletUseCase. Success passes
 * through onCardAdded, which sets cardAdded, logs a CardAdded event with the category and shows
 * the alert; failure passes through onAddError. onUserConfirmDone acts only when cardAdded is set.
 */
package com.jaltelix.plugin.b_adapter.presenter.wallet.card.add.base;

import com.jaltelix.plugin.b_adapter.presenter.BasePresenter;
import com.jaltelix.plugin.c_business.wallet.WalletUseCase;
import com.jaltelix.plugin.d_entity.exception.CardAddException;
import com.jaltelix.util.toothpick.PresenterSingleton;

import javax.inject.Inject;

/**
 * Last step of adding a card. After a card is added, the alert's dismissal leads where the flow
 * was started from (wallet or fueling); after a failure the user stays to try again.
 */
@PresenterSingleton
public class AddCardPresenterImpl extends BasePresenter<AddCardView> implements AddCardPresenter {

    @Inject
    WalletUseCase walletUseCase;

    /**
     * Set only by onCardAdded and cleared on attach and before navigating, so dismissing an error
     * alert keeps the user here.
     */
    private boolean cardAdded;

    @Override
    public void attachView(AddCardView view) {
        super.attachView(view);
        cardAdded = false;
    }

    @Override
    public void addLoyaltyCard() {
        view.setBusy(true);
        manageSubscription(walletUseCase.addLoyaltyCard().subscribe(added -> {
            view.setBusy(false);
            // A false or null answer means the card is not eligible, and nothing is logged.
            if (Boolean.TRUE.equals(added)) {
                onCardAdded("Loyalty");
            } else {
                view.showNotEligibleError();
            }
        }, this::onAddError));
    }

    @Override
    public void addPaymentCard() {
        AddCardViewModel viewModel = view.getAddCardViewModel();
        view.setBusy(true);
        // The card validated by number (and type and prompts) is added with its nickname; no CVV
        // is asked for here.
        manageSubscription(walletUseCase.addPaymentCard(viewModel.getPaymentCardNumber(), null, viewModel.getPaymentCardName()).firstOrDefault(null).subscribe(result -> {
            view.setBusy(false);
            onCardAdded("Payment");
        }, this::onAddError));
    }

    private void onCardAdded(String cardCategory) {
        cardAdded = true;
        analyticsUseCase.buildEvent("CardAdded").addParam("CardCategory", cardCategory).logEvent();
        view.showCardAddedAlert();
    }

    private void onAddError(Throwable throwable) {
        view.setBusy(false);
        // Only a CardAddException whose reason is CONFLICT gives the already-exists message.
        if (throwable instanceof CardAddException && CardAddException.CONFLICT.equals(((CardAddException) throwable).reason)) {
            view.showAlreadyExistsError();
        } else {
            view.showGenericError();
        }
    }

    @Override
    public void onUserConfirmDone() {
        if (!cardAdded) {
            return;
        }
        // Cleared first so a second dismissal does nothing.
        cardAdded = false;
        AddCardViewInput viewInput = view.getAddCardViewInput();
        // No view input, or any other choice, leads to the wallet.
        if (viewInput != null && viewInput.getOnDoneNavigation() == AddCardViewInput.OnDoneNavigation.NAVIGATE_TO_FUELING) {
            view.gotoFueling();
        } else {
            view.gotoWallet();
        }
    }
}
