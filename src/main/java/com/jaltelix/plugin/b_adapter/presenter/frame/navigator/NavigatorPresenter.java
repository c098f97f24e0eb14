/*
 * One callback per bottom tab; the implementation decides whether a tap navigates.
 */
package com.jaltelix.plugin.b_adapter.presenter.frame.navigator;

import com.jaltelix.plugin.b_adapter.presenter.Presenter;

public interface NavigatorPresenter extends Presenter<NavigatorView> {
    void loyaltySelected();

    void fuelingSelected();

    void showersSelected();

    void walletSelected();

    void moreSelected();
}
