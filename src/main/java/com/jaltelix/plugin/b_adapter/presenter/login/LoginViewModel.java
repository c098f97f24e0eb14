/*
 * Plain public fields that LoginPresenterImpl reads directly on every form update and login.
 */
package com.jaltelix.plugin.b_adapter.presenter.login;

/**
 * The credentials typed on the login form; both null until the view sets them.
 */
public class LoginViewModel {
    public String userName;
    public String password;
}
