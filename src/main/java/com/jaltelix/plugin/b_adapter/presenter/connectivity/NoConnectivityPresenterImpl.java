/*
 * Keeps the banner in step with connectivity. Each resume shows the use case's current error flag
 * at once, and connection-down and connection-up events then animate the banner in and out.
 * Closing asks the use case to clear the error and hides the banner with animation.
 */
package com.jaltelix.plugin.b_adapter.presenter.connectivity;

import com.jaltelix.plugin.b_adapter.presenter.BasePresenter;
import com.jaltelix.plugin.c_business.connectivity.ConnectivityUseCase;
import com.jaltelix.plugin.d_entity.bean.bl.ConnecivityEventType;
import com.jaltelix.plugin.d_entity.bean.bl.ConnectivityEventDM;
import com.jaltelix.util.toothpick.PresenterSingleton;

import javax.inject.Inject;

import rx.Subscription;

@PresenterSingleton
public class NoConnectivityPresenterImpl extends BasePresenter<NoConnectivityView> implements NoConnectivityPresenter {

    @Inject
    ConnectivityUseCase connectivityUseCase;

    /**
     * Null while paused; the base composite also holds it, so a final detach ends it.
     */
    private Subscription networkEvents;

    @Override
    public void onResume() {
        // The state known now is shown without animation; later changes slide in and out.
        view.showError(connectivityUseCase.isError(), false);
        // Releases a stream left by an earlier onResume that had no onPause, so events are not
        // handled twice.
        releaseSubscription(networkEvents);
        // Stream errors are ignored and end the stream, so the banner stops following changes
        // until the next onResume.
        networkEvents = connectivityUseCase.registerForNetworkEvents().subscribe(this::onNetworkEvent, throwable -> { });
        manageSubscription(networkEvents);
    }

    private void onNetworkEvent(ConnectivityEventDM event) {
        // For example, a DOWN event gives showError(true, true) and an UP event gives
        // showError(false, true); any other type leaves the banner as it is.
        switch (event.eventType) {
            case ConnecivityEventType.NETWORK_CONNECTION_DOWN:
                view.showError(true, true);
                break;
            case ConnecivityEventType.NETWORK_CONNECTION_UP:
                view.showError(false, true);
                break;
            default:
                // authentication failures are handled by the authentication error screen
                break;
        }
    }

    @Override
    public void onPause() {
        releaseSubscription(networkEvents);
        networkEvents = null;
    }

    @Override
    public void onClose() {
        connectivityUseCase.clearError();
        view.showError(false, true);
    }
}
