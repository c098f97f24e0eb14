/*
 * Screen operations the authentication error presenter calls: show the error, then go to login.
 */
package com.jaltelix.plugin.b_adapter.presenter.connectivity;

public interface AuthenticationErrorView {
    void showAuthenticationError();

    void goToLogin();
}
