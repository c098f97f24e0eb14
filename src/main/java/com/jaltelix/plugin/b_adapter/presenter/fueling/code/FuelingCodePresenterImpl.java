/*
 * Drives the fueling-code screen: while the view is resumed it polls the current transaction
 * status every five seconds and shows its recall code and timeout. Once the fueling step is no
 * longer the verification-code step, it hands the view on. The poll subscription lives in
 * statusSubscription, and it is always stopped before a new one starts or before a cancel. An
 * expired code is renewed through reauthorize, which restarts polling on success. A declined
 * result sets transactionDeclined, so the next confirmation cancels the transaction before
 * navigating.
 */
package com.jaltelix.plugin.b_adapter.presenter.fueling.code;

import com.jaltelix.plugin.b_adapter.presenter.BasePresenter;
import com.jaltelix.plugin.c_business.fueling.FuelingActionUseCase;
import com.jaltelix.plugin.c_business.fueling.FuelingStateUseCase;
import com.jaltelix.plugin.d_entity.bean.bl.FuelingStepType;
import com.jaltelix.plugin.d_entity.bean.bl.PreauthStatusType;
import com.jaltelix.plugin.d_entity.bean.bl.TransactionStatusDM;
import com.jaltelix.util.toothpick.PresenterSingleton;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;

/**
 * Shows the code the driver types at the pump, polling the transaction until fueling starts.
 */
@PresenterSingleton
public class FuelingCodePresenterImpl extends BasePresenter<FuelingCodeView> implements FuelingCodePresenter {

    private static final int STATUS_REFRESH_SECONDS = 5;

    @Inject
    FuelingActionUseCase fuelingActionUseCase;

    @Inject
    FuelingStateUseCase fuelingStateUseCase;

    private Subscription statusSubscription;
    /**
     * Set only when reauthorization comes back declined; onUserConfirmationDone reads it and
     * clears it.
     */
    private boolean transactionDeclined;

    @Override
    public void attachView(FuelingCodeView view) {
        super.attachView(view);
        analyticsUseCase.logState("Fueling Code Screen");
        // Cleared on each attach so a flag left by an earlier view cannot trigger a cancel.
        transactionDeclined = false;
    }

    @Override
    public void onResume() {
        // Stopped first so that a repeated onResume, which reauthorize also calls, never leaves
        // two polls running.
        stopStatusUpdates();
        // interval starts at zero, so the first request goes out at once and then every five
        // seconds. concatMap runs one request at a time, and onBackpressureDrop discards the ticks
        // it cannot take yet instead of queueing them.
        statusSubscription = Observable.interval(0, STATUS_REFRESH_SECONDS, TimeUnit.SECONDS)
                .onBackpressureDrop()
                // a failed poll is skipped; the next one tries again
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
        // The step is read from the use case, not from status, so even a null status navigates
        // once the step has moved on.
        if (fuelingStateUseCase.getFuelingStep() != FuelingStepType.VERIFICATION_CODE_STEP) {
            // Fueling has started, finished or the transaction is gone.
            stopStatusUpdates();
            view.goToRelevantFuelingStep();
        } else if (status != null) {
            view.setCodeAndTimeout(status.recallCode, status.recallCodeTimeoutMin);
        }
    }

    @Override
    public void reauthorize() {
        // An expired code is renewed by authorizing the transaction again.
        analyticsUseCase.logEvent("Reauthorize");
        view.setBusy(true);
        manageSubscription(fuelingActionUseCase.reauthorize().subscribe(status -> {
            view.setBusy(false);
            // A null status is treated as not declined and restarts polling.
            if (status != null && status == PreauthStatusType.PREAUTH_STATUS_DECLINED) {
                transactionDeclined = true;
                view.showTransactionDeclinedAlert();
            } else {
                onResume();
            }
        }, throwable -> {
            view.setBusy(false);
            view.showGenericError();
        }));
    }

    @Override
    public void onUserConfirmationDone() {
        if (transactionDeclined) {
            transactionDeclined = false;
            // Navigation follows whether the cancel succeeds or fails.
            manageSubscription(fuelingActionUseCase.cancelTransaction().subscribe(result -> view.goToRelevantFuelingStep(), throwable -> view.goToRelevantFuelingStep()));
        } else {
            view.goToRelevantFuelingStep();
        }
    }

    @Override
    public void viewLaneStatus() {
        Integer locationId = fuelingStateUseCase.getCurrentLocation();
        // Without a current location the request is ignored.
        if (locationId != null) {
            view.showLanesStatus(locationId);
        }
    }

    @Override
    public void onUserCancelTransaction() {
        view.requestCancelTransactionConfirmation();
    }

    @Override
    public void onCancelTransactionRejection() {
        analyticsUseCase.logEvent("CancelTransactionRejected");
    }

    @Override
    public void cancelTransaction() {
        analyticsUseCase.logEvent("FuelingCanceled");
        analyticsUseCase.logEvent("CancelTransaction");
        // Polling stops first so a poll arriving mid-cancel cannot navigate on its own.
        stopStatusUpdates();
        view.setBusy(true);
        manageSubscription(fuelingActionUseCase.cancelTransaction().subscribe(result -> {
            view.setBusy(false);
            view.goToRelevantFuelingStep();
        }, throwable -> {
            view.setBusy(false);
            view.showGenericError();
        }));
    }

    @Override
    public boolean onBack() {
        // The transaction is authorized: leaving it means cancelling it.
        view.requestCancelTransactionConfirmation();
        return true;
    }
}
