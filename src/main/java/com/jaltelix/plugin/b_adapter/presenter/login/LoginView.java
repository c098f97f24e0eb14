/*
 * Declares what the login screen shows for LoginPresenterImpl: the form state, a busy indicator,
 * three kinds of failure, and the three screens it can move to.
 */
package com.jaltelix.plugin.b_adapter.presenter.login;

public interface LoginView {
    LoginViewModel getViewModel();

    void setUserName(String userName);

    void setCanLogin(boolean canLogin);

    void setBusy(boolean busy);

    void showWrongCredentials();

    void showConnectionError();

    void showGenericError();

    void goToMain();

    void goToFueling();

    void goToForgotPassword();
}
