/*
 * onResume starts listening and onPause stops it. onAuthenticationErrorConfirmed logs out and then
 * leaves for login, whatever the logout result.
 */
package com.jaltelix.plugin.b_adapter.presenter.connectivity;

import com.jaltelix.plugin.b_adapter.presenter.Presenter;

/**
 * Watches for a rejected session (a 401 from the server) while its view is in the foreground, and
 * sends the user back to login once the error is confirmed.
 */
public interface AuthenticationErrorPresenter extends Presenter<AuthenticationErrorView> {
    void onResume();

    void onPause();

    void onAuthenticationErrorConfirmed();
}
