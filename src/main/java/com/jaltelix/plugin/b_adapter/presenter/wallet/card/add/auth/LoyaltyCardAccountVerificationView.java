/*
 * View callbacks for loyalty account verification: busy state, credentials view model, error and
 * alert display, and success.
 */
package com.jaltelix.plugin.b_adapter.presenter.wallet.card.add.auth;

public interface LoyaltyCardAccountVerificationView {

    void setBusy(boolean isBusy);

    AuthenticationViewModel getViewModel();

    void showGenericError();

    void showAuthFailedMessage();

    void showAlert(int alertMessageResId);

    void authenticationSuccess();
}
