/*
 * Declares the login screen's actions: form edits re-check the login button, login submits the
 * credentials, and forgot password navigates away.
 */
package com.jaltelix.plugin.b_adapter.presenter.login;

import com.jaltelix.plugin.b_adapter.presenter.Presenter;

public interface LoginPresenter extends Presenter<LoginView> {
    /**
     * Enables login only when both the user name and the password are filled.
     */
    void onFormUpdate();

    void onLogin();

    void onForgotPassword();
}
