/*
 * On attach it only logs the screen and lets the view refresh its PIN-dependent UI. Emailing is a
 * two-step exchange: emailReceipt hands control to the view, and sendReceipt does the work.
 * sendReceipt picks the fueling or kiosk use case by the receipt source in the view input. It then
 * shows the busy state and reports success with the email from the loyalty use case, or failure
 * with an alert.
 */
package com.jaltelix.plugin.b_adapter.presenter.wallet.receipt.view;

import com.jaltelix.plugin.b_adapter.presenter.BasePresenter;
import com.jaltelix.plugin.c_business.fueling.FuelingActionUseCase;
import com.jaltelix.plugin.c_business.loyalty.LoyaltyUseCase;
import com.jaltelix.plugin.c_business.receipt.KioskUseCase;
import com.jaltelix.util.toothpick.PresenterSingleton;

import javax.inject.Inject;

import rx.Observable;

/**
 * Shows one receipt and e-mails it to the user's address: a fueling receipt through the
 * transaction, a wallet receipt through the kiosk.
 */
@PresenterSingleton
public class WalletViewReceiptPresenterImpl extends BasePresenter<WalletViewReceiptView> implements WalletViewReceiptPresenter {

    @Inject
    KioskUseCase kioskUseCase;

    @Inject
    FuelingActionUseCase fuelingActionUseCase;

    @Inject
    LoyaltyUseCase loyaltyUseCase;

    @Override
    public void attachView(WalletViewReceiptView view) {
        super.attachView(view);
        analyticsUseCase.logState("View Receipt Screen");
        view.refreshUiForPin();
    }

    /**
     * Asks the view to confirm the sending; the view answers with sendReceipt.
     */
    @Override
    public void emailReceipt() {
        view.sendReceipt();
    }

    @Override
    public void sendReceipt() {
        WalletViewReceiptViewInput viewInput = view.getViewInput();
        long transactionId = viewInput.getReceiptInfo().getTransactionId();
        // Only RECEIPT_SOURCE_TRANSACTION goes through the fueling use case. Every other source
        // value falls to the kiosk.
        Observable<Void> request = viewInput.getReceiptSource() == WalletViewReceiptViewInput.RECEIPT_SOURCE_TRANSACTION
                ? fuelingActionUseCase.emailReceipt(transactionId)
                : kioskUseCase.emailReceipt(transactionId);
        analyticsUseCase.logEvent("EmailReceipt");
        view.setBusy(true);
        // firstOrDefault(null) lets the Void request count as success when it completes without
        // emitting.
        manageSubscription(request.firstOrDefault(null).subscribe(result -> {
            view.setBusy(false);
            // the message names the address the receipt went to
            view.showSuccessAlert(loyaltyUseCase.getEmail());
        }, throwable -> {
            view.setBusy(false);
            view.showFailAlert();
        }));
    }
}
