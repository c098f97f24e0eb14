/*
 * Decides where the landing screen sends the user. Attaching a view logs the screen and starts
 * login verification. On success the user goes to fueling, to an ongoing-transaction prompt, or to
 * the main screen. On failure the user sees retry options for an IOException, or goes to login
 * otherwise. Cancelling a transaction and logging out both navigate whatever their result, and
 * every subscription is handed to manageSubscription.
 */
package com.jaltelix.plugin.b_adapter.presenter.landing;

import com.jaltelix.plugin.b_adapter.presenter.BasePresenter;
import com.jaltelix.plugin.c_business.fueling.FuelingActionUseCase;
import com.jaltelix.plugin.c_business.onboarding.OnBoardingUseCase;
import com.jaltelix.plugin.d_entity.bean.bl.LoginDM;
import com.jaltelix.util.toothpick.PresenterSingleton;

import java.io.IOException;

import javax.inject.Inject;

import rx.functions.Action1;

@PresenterSingleton
public class LandingPresenterImpl extends BasePresenter<LandingView> implements LandingPresenter
{
    @Inject
    OnBoardingUseCase onBoardingUseCase;

    @Inject
    FuelingActionUseCase fuelingActionUseCase;

    @Override
    public void attachView(LandingView view)
    {
        super.attachView(view);
        // Logs the screen state before verification starts, so the state is logged on every attach
        // even if verification fails.
        analyticsUseCase.logState("Landing Screen");
        verifyLogin();
    }


    @Override
    public void verifyLogin()
    {
        manageSubscription(onBoardingUseCase.onVerifyLogin().subscribe(this::verifyLoginSuccess, this::verifyLoginFailed));
    }

    final void verifyLoginSuccess(LoginDM loginDM)
    {
        // Example: an ongoing transaction with mustResumeTransaction false shows the
        // ongoing-transaction prompt. With no ongoing transaction, mustResumeTransaction is
        // ignored and the main screen opens.
        if (loginDM.hasOnGoingTransaction)
        {
            if (loginDM.mustResumeTransaction)
            {
                view.gotoFueling();
            }
            else
            {
                view.showOnGoingTransaction();
            }
        } else {
            view.gotoMain();
        }
    }

    @Override
    public void onResumeTransaction()
    {
        view.gotoFueling();
    }

    @Override
    public void onUserCancelTransaction()
    {
        // Logs two analytics events before cancelling, so both are recorded even if the cancel
        // request fails.
        analyticsUseCase.logEvent("FuelingCanceled");
        analyticsUseCase.logEvent("CancelTransaction");
        executeCancelTransaction();
    }

    private void executeCancelTransaction()
    {
        // Success and error both go to the main screen, so a failed cancel still moves the user
        // off the landing screen.
        manageSubscription(fuelingActionUseCase.cancelTransaction().subscribe(result->view.gotoMain(),throwable -> view.gotoMain()));
    }

    final void verifyLoginFailed(Throwable throwable)
    {
        // Only an IOException offers retry options. Any other error type sends the user to login.
        if (throwable instanceof IOException) {
            view.showLogoutRetryOptions();
        } else {
            view.gotoLogin();
        }
    }

    @Override
    public void onLogOut()
    {
        // Logout navigates to login whether the call succeeds or fails.
        manageSubscription(onBoardingUseCase.onLogout().subscribe(new Action1<Void>() {
            @Override
            public void call(Void void1) {
                view.gotoLogin();
            }
        }, throwable -> view.gotoLogin()));
    }
}
