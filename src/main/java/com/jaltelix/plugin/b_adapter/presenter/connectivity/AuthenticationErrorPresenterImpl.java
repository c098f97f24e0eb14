/*
 * While resumed, watches the connectivity event stream. On an authentication failure it logs an
 * analytics event and shows the error; every other event type is ignored. Confirming starts a
 * logout that the base composite also holds.
 */
package com.jaltelix.plugin.b_adapter.presenter.connectivity;

import com.jaltelix.plugin.b_adapter.presenter.BasePresenter;
import com.jaltelix.plugin.c_business.connectivity.ConnectivityUseCase;
import com.jaltelix.plugin.c_business.onboarding.OnBoardingUseCase;
import com.jaltelix.plugin.d_entity.bean.bl.ConnecivityEventType;
import com.jaltelix.util.toothpick.PresenterSingleton;

import javax.inject.Inject;

import rx.Subscription;

@PresenterSingleton
public class AuthenticationErrorPresenterImpl extends BasePresenter<AuthenticationErrorView> implements AuthenticationErrorPresenter {

    @Inject
    ConnectivityUseCase connectivityUseCase;

    @Inject
    OnBoardingUseCase onBoardingUseCase;

    /**
     * Current event subscription, null while paused; the base composite also holds it, so a final
     * detach ends it.
     */
    private Subscription networkEvents;

    @Override
    public void onResume() {
        // Ends a stream left by an earlier onResume that had no onPause, so each event is handled
        // once.
        releaseSubscription(networkEvents);
        // The error callback does nothing. An error ends an Rx stream, so no events arrive until
        // the next onResume subscribes again.
        networkEvents = connectivityUseCase.registerForNetworkEvents().subscribe(event -> {
            if (event.eventType == ConnecivityEventType.AUTHENTICATION_FAILURE_DETECTED) {
                analyticsUseCase.logEvent("AuthenticationError");
                view.showAuthenticationError();
            }
        }, throwable -> { });
        manageSubscription(networkEvents);
    }

    @Override
    public void onPause() {
        releaseSubscription(networkEvents);
        networkEvents = null;
    }

    @Override
    public void onAuthenticationErrorConfirmed() {
        // The rejected session is dropped, so login is the only way on; a failed logout still
        // leaves for login.
        manageSubscription(onBoardingUseCase.onLogout().subscribe(result -> view.goToLogin(), throwable -> view.goToLogin()));
    }
}
