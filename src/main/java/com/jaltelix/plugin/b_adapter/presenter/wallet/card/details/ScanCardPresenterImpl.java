/*
 * Logs the scan screen. On every resume it asks the view for the PIN whenever the navigation
 * controller says a check is due. A failed check leaves for the loyalty screen.
 */
package com.jaltelix.plugin.b_adapter.presenter.wallet.card.details;

import com.jaltelix.plugin.b_adapter.controller.NavigationController;
import com.jaltelix.plugin.b_adapter.presenter.BasePresenter;
import com.jaltelix.util.toothpick.PresenterSingleton;

import javax.inject.Inject;

/**
 * The loyalty card is shown for scanning only behind the PIN.
 */
@PresenterSingleton
public class ScanCardPresenterImpl extends BasePresenter<ScanCardView> implements ScanCardPresenter {

    @Inject
    NavigationController navigationController;

    @Override
    public void attachView(ScanCardView view) {
        super.attachView(view);
        analyticsUseCase.logState("Scan Card Screen");
    }

    @Override
    public void onResume() {
        // Runs on each resume, not only on attach, so coming back to the screen can require the
        // PIN again.
        if (navigationController.shouldCheckPin()) {
            view.checkPin();
        }
    }

    @Override
    public void onPinError() {
        // Without the PIN the card is not shown.
        view.goToLoyalty();
    }
}
