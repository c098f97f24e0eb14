package com.jaltelix.plugin.b_adapter.presenter.forgot;

import com.jaltelix.plugin.b_adapter.presenter.BasePresenter;
import com.jaltelix.plugin.c_business.onboarding.OnBoardingUseCase;
import com.jaltelix.util.toothpick.PresenterSingleton;

import javax.inject.Inject;

@PresenterSingleton
public class ForgotPasswordPresenterImpl extends BasePresenter<ForgotPasswordView> implements ForgotPasswordPresenter {

    @Inject
    OnBoardingUseCase onBoardingUseCase;

    @Override
    public void attachView(ForgotPasswordView view) {
        super.attachView(view);
        analyticsUseCase.logState("Forgot Password Screen");
        // The account is named to guest services by the user name last used.
        view.setUserName(onBoardingUseCase.getLastUser());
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
