/*
 * Turns tab taps into navigation. A tab asks the view whether it is highlighted and, only if it is
 * not, logs its Nav event and asks the view to go there.
 */
package com.jaltelix.plugin.b_adapter.presenter.frame.navigator;

import com.jaltelix.plugin.b_adapter.presenter.BasePresenter;
import com.jaltelix.util.toothpick.PresenterSingleton;

/**
 * A tab already shown is not opened again; more has no highlight check and always opens.
 */
@PresenterSingleton
public class NavigatorPresenterImpl extends BasePresenter<NavigatorView> implements NavigatorPresenter {

    @Override
    public void loyaltySelected() {
        // For example, tapping loyalty while loyalty is highlighted logs nothing and leaves the
        // view as it is.
        if (!view.isLoyaltyHighlighted()) {
            analyticsUseCase.logEvent("NavLoyalty");
            view.goToLoyalty();
        }
    }

    @Override
    public void fuelingSelected() {
        if (!view.isFuelingHighlighted()) {
            analyticsUseCase.logEvent("NavFueling");
            view.goToFueling();
        }
    }

    @Override
    public void showersSelected() {
        if (!view.isShowersHighlighted()) {
            analyticsUseCase.logEvent("NavShowers");
            view.goToShowers();
        }
    }

    @Override
    public void walletSelected() {
        if (!view.isWalletHighlighted()) {
            analyticsUseCase.logEvent("NavWallet");
            view.goToWallet();
        }
    }

    @Override
    public void moreSelected() {
        // So NavMore counts repeated taps too, unlike the other Nav events.
        analyticsUseCase.logEvent("NavMore");
        view.goToMore();
    }
}
