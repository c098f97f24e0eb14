/*
 * Runs the login screen. On attach it logs the screen, pre-fills the last user name and sets the
 * button state. On login it checks the fields again, shows busy, submits the trimmed user name
 * with the password unchanged, and routes the result. Success goes to fueling or main. Failures
 * split into wrong credentials, connection trouble and everything else, and busy is cleared on
 * every path.
 */
package com.jaltelix.plugin.b_adapter.presenter.login;

import com.jaltelix.plugin.b_adapter.presenter.BasePresenter;
import com.jaltelix.plugin.c_business.onboarding.OnBoardingUseCase;
import com.jaltelix.plugin.d_entity.bean.bl.LoginDM;
import com.jaltelix.plugin.d_entity.exception.LoginException;
import com.jaltelix.util.toothpick.PresenterSingleton;
import com.jaltelix.util.ui.StringUtils;

import java.io.IOException;

import javax.inject.Inject;

@PresenterSingleton
public class LoginPresenterImpl extends BasePresenter<LoginView> implements LoginPresenter {

    @Inject
    OnBoardingUseCase onBoardingUseCase;

    @Override
    public void attachView(LoginView view) {
        super.attachView(view);
        analyticsUseCase.logState("Login Screen");
        // The last user to log in is offered again.
        view.setUserName(onBoardingUseCase.getLastUser());
        // Sets the button once at attach from whatever the view model holds at that moment.
        onFormUpdate();
    }

    @Override
    public void onFormUpdate() {
        LoginViewModel viewModel = view.getViewModel();
        view.setCanLogin(!StringUtils.isEmpty(viewModel.userName) && !StringUtils.isEmpty(viewModel.password));
    }

    @Override
    public void onLogin() {
        LoginViewModel viewModel = view.getViewModel();
        // Checks again, since onLogin can be called regardless of the button. Null or empty fields
        // return silently, with no event logged and no busy state.
        if (StringUtils.isEmpty(viewModel.userName) || StringUtils.isEmpty(viewModel.password)) {
            return;
        }
        analyticsUseCase.logEvent("Login");
        view.setBusy(true);
        // Only the user name is trimmed; the password is sent exactly as typed.
        manageSubscription(onBoardingUseCase.onLogin(viewModel.userName.trim(), viewModel.password)
                .subscribe(this::onLoginSuccess, this::onLoginFailed));
    }

    private void onLoginSuccess(LoginDM loginDM) {
        view.setBusy(false);
        // A transaction left running from an earlier session is resumed in fueling.
        if (loginDM.hasOnGoingTransaction) {
            view.goToFueling();
        } else {
            view.goToMain();
        }
    }

    private void onLoginFailed(Throwable throwable) {
        view.setBusy(false);
        // Only an AUTH_FAILED LoginException counts as wrong credentials and logs LoginFailed. A
        // LoginException with any other reason is not an IOException, so it ends in the generic
        // error.
        if (throwable instanceof LoginException && LoginException.AUTH_FAILED.equals(((LoginException) throwable).reason)) {
            analyticsUseCase.logEvent("LoginFailed");
            view.showWrongCredentials();
        } else if (throwable instanceof IOException) {
            view.showConnectionError();
        } else {
            view.showGenericError();
        }
    }

    @Override
    public void onForgotPassword() {
        view.goToForgotPassword();
    }
}
