/*
 * Logs the screen state on each attach and an event when the guest services contact is asked for;
 * going back to login is not logged.
 */
package com.jaltelix.plugin.b_adapter.presenter.forgot;

import com.jaltelix.plugin.b_adapter.presenter.BasePresenter;
import com.jaltelix.util.toothpick.PresenterSingleton;

@PresenterSingleton
public class ForgotPasswordPresenterImpl extends BasePresenter<ForgotPasswordView> implements ForgotPasswordPresenter {

    @Override
    public void attachView(ForgotPasswordView view) {
        super.attachView(view);
        // Runs after super.attachView on every call, so a repeat attach of the same view logs the
        // state again even though it is not counted again.
        analyticsUseCase.logState("Forgot Password Screen");
    }

    @Override
    public void onContactGuestServices() {
        analyticsUseCase.logEvent("ForgotPasswordContact");
        view.showGuestServicesContact();
    }

    @Override
    public void onBackToLogin() {
        view.goToLogin();
    }
}
