package com.jaltelix.plugin.b_adapter.presenter.wallet.card.add.auth;

/**
 * Holder for email and password for this authentication attempt.
 */
public class AuthenticationViewModel {

    /**
     * Both fields are public and stay null until assigned.
     */
    public String email;

    public String password;
}
