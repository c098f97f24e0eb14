/*
 * verifyAccount checks that both credentials are present, marks the view busy and asks
 * WalletUseCase to verify them. The answer picks success, an authentication-failed message or a
 * generic error, and busy is cleared on each path.
 */
package com.jaltelix.plugin.b_adapter.presenter.wallet.card.add.auth;

import com.jaltelix.plugin.R;
import com.jaltelix.plugin.b_adapter.presenter.BasePresenter;
import com.jaltelix.plugin.c_business.wallet.WalletUseCase;
import com.jaltelix.util.toothpick.PresenterSingleton;
import com.jaltelix.util.ui.StringUtils;

import javax.inject.Inject;

/**
 * A loyalty card that already has an online account is proven with that account's e-mail and
 * password.
 */
@PresenterSingleton
public class LoyaltyCardAccountVerificationPresenterImpl extends BasePresenter<LoyaltyCardAccountVerificationView> implements LoyaltyCardAccountVerificationPresenter {

    @Inject
    WalletUseCase walletUseCase;

    @Override
    public void attachView(LoyaltyCardAccountVerificationView view) {
        super.attachView(view);
        analyticsUseCase.logState("Loyalty Account Verification Screen");
    }

    @Override
    public void verifyAccount() {
        AuthenticationViewModel viewModel = view.getViewModel();
        // Checked before setBusy, so a missing field only shows the alert.
        if (StringUtils.isEmpty(viewModel.email) || StringUtils.isEmpty(viewModel.password)) {
            view.showAlert(R.string.pfj_enter_email_and_password);
            return;
        }
        view.setBusy(true);
        // Only the e-mail is trimmed; the password is sent as typed.
        manageSubscription(walletUseCase.verifyAccount(viewModel.email.trim(), viewModel.password).subscribe(verified -> {
            view.setBusy(false);
            // A null or false answer counts as failed authentication.
            if (Boolean.TRUE.equals(verified)) {
                view.authenticationSuccess();
            } else {
                view.showAuthFailedMessage();
            }
        }, throwable -> {
            view.setBusy(false);
            view.showGenericError();
        }));
    }
}
