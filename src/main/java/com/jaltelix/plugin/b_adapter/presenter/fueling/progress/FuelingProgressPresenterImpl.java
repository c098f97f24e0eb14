/*
 * Polls the current transaction status every five seconds while the view is resumed, showing
 * fueling in progress until the status reports payment or a receipt. The outcome is kept in the
 * view's FuelingProgressViewModel, so a re-attached view shows it at once, and onResume starts no
 * poll once a receipt is stored. A missing or cancelled transaction, or a step before the progress
 * step, stops polling and hands the view on.
 */
package com.jaltelix.plugin.b_adapter.presenter.fueling.progress;

import com.jaltelix.plugin.b_adapter.presenter.BasePresenter;
import com.jaltelix.plugin.c_business.fueling.FuelingActionUseCase;
import com.jaltelix.plugin.c_business.fueling.FuelingStateUseCase;
import com.jaltelix.plugin.d_entity.bean.bl.FuelingStepType;
import com.jaltelix.plugin.d_entity.bean.bl.TransactionStatusDM;
import com.jaltelix.plugin.d_entity.bean.bl.TransactionStatusType;
import com.jaltelix.plugin.d_entity.bean.ui.ReceiptInfo;
import com.jaltelix.util.toothpick.PresenterSingleton;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;

/**
 * Follows the transaction while the truck is fueled, until its receipt is available.
 */
@PresenterSingleton
public class FuelingProgressPresenterImpl extends BasePresenter<FuelingProgressView> implements FuelingProgressPresenter {

    private static final int STATUS_REFRESH_SECONDS = 5;

    @Inject
    FuelingActionUseCase fuelingActionUseCase;

    @Inject
    FuelingStateUseCase fuelingStateUseCase;

    private Subscription statusSubscription;

    @Override
    public void attachView(FuelingProgressView view) {
        super.attachView(view);
        analyticsUseCase.logState("Fueling Progress Screen");
        FuelingProgressViewModel viewModel = view.getViewModel();
        // The view is drawn from the stored model before any poll answers.
        view.setFuelingStatus(viewModel.isFuelingInProgress(), viewModel.getReceiptInfo());
    }

    @Override
    public void onResume() {
        stopStatusUpdates();
        if (view.getViewModel().hasReceipt()) {
            return;
        }
        // Starts at once, then repeats every five seconds. Failed polls are swallowed, and ticks
        // are dropped while a request is still running.
        statusSubscription = Observable.interval(0, STATUS_REFRESH_SECONDS, TimeUnit.SECONDS)
                .onBackpressureDrop()
                .concatMap(tick -> fuelingStateUseCase.getCurrentTransactionStatus().onErrorResumeNext(Observable.<TransactionStatusDM>empty()))
                .subscribe(this::onTransactionStatus, throwable -> view.showGenericError());
        manageSubscription(statusSubscription);
    }

    @Override
    public void onPause() {
        stopStatusUpdates();
    }

    private void stopStatusUpdates() {
        releaseSubscription(statusSubscription);
        statusSubscription = null;
    }

    private void onTransactionStatus(TransactionStatusDM status) {
        // A null status and a null status code both count as a gone transaction.
        Integer state = status == null ? null : status.status;
        // Steps compare as numbers, so any step before FUELING_PROGRESS_STEP sends the view back.
        if (state == null || state == TransactionStatusType.CANCELED || fuelingStateUseCase.getFuelingStep() < FuelingStepType.FUELING_PROGRESS_STEP) {
            // The transaction is gone (cancelled at the pump, for example).
            stopStatusUpdates();
            view.goToRelevantFuelingStep();
            return;
        }
        // A null isReceiptAvailable counts as false.
        boolean receiptAvailable = Boolean.TRUE.equals(status.isReceiptAvailable);
        // Example: PAID without a receipt shows fueling finished with no receipt and keeps
        // polling; a later poll with a receipt stores it and stops.
        if (receiptAvailable || state == TransactionStatusType.PAID || state == TransactionStatusType.UNPAID) {
            ReceiptInfo receiptInfo = receiptAvailable ? new ReceiptInfo(status.receiptHtml, status.transactionId) : null;
            // Logged only while the model still marks fueling in progress. The flag is cleared
            // just below, so later polls never log again.
            if (view.getViewModel().isFuelingInProgress()) {
                analyticsUseCase.logEvent("FuelingCompleted");
            }
            view.getViewModel().setFuelingInProgress(false);
            view.getViewModel().setReceiptInfo(receiptInfo);
            view.setFuelingStatus(false, receiptInfo);
            // Polling goes on only while the receipt is still to come.
            if (receiptInfo != null) {
                stopStatusUpdates();
            }
        } else {
            view.setFuelingStatus(true, null);
        }
    }

    @Override
    public void onViewReceipt() {
        // Nothing happens until a receipt has been stored.
        if (view.getViewModel().hasReceipt()) {
            view.goToReceipt();
        }
    }

    @Override
    public void onDone() {
        // The finished transaction is remembered and the flow starts over.
        fuelingActionUseCase.finishFuelingFlow();
        view.goToRelevantFuelingStep();
    }

    @Override
    public void onUserConfirmError() {
        view.goToRelevantFuelingStep();
    }
}
