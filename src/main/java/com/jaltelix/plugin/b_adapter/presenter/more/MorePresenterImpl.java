/*
 * Runs the More menu. Every entry except logout forwards straight to a view navigation with no
 * other work. Logout logs an event, asks onBoardingUseCase to log out, and then goes to login.
 */
package com.jaltelix.plugin.b_adapter.presenter.more;

import com.jaltelix.plugin.b_adapter.presenter.BasePresenter;
import com.jaltelix.plugin.c_business.onboarding.OnBoardingUseCase;
import com.jaltelix.util.toothpick.PresenterSingleton;

import javax.inject.Inject;

@PresenterSingleton
public class MorePresenterImpl extends BasePresenter<MoreView> implements MorePresenter {

    @Inject
    OnBoardingUseCase onBoardingUseCase;

    @Override
    public void attachView(MoreView view) {
        super.attachView(view);
        analyticsUseCase.logState("More Screen");
    }

    @Override
    public void onEditProfile() {
        view.goToEditProfile();
    }

    @Override
    public void onTipsAndFeatures() {
        view.goToTipsAndFeatures();
    }

    @Override
    public void onLegalInfo() {
        view.goToLegalInfo();
    }

    @Override
    public void onAbout() {
        view.goToAbout();
    }

    @Override
    public void onLocation() {
        view.goToLocation();
    }

    @Override
    public void onLogout() {
        analyticsUseCase.logEvent("Logout");
        // Both success and error lead to the login screen, so a failed logout call still leaves
        // the user at login.
        manageSubscription(onBoardingUseCase.onLogout().subscribe(result -> view.goToLogin(), throwable -> view.goToLogin()));
    }
}
