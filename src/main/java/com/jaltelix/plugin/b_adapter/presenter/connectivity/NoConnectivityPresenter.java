/*
 * onResume shows the current state and starts listening, onPause stops listening, and onClose
 * clears the error and hides the banner.
 */
package com.jaltelix.plugin.b_adapter.presenter.connectivity;

import com.jaltelix.plugin.b_adapter.presenter.Presenter;

/**
 * Shows and hides the no-connection banner while its view is in the foreground.
 */
public interface NoConnectivityPresenter extends Presenter<NoConnectivityView> {
    void onResume();

    void onPause();

    void onClose();
}
