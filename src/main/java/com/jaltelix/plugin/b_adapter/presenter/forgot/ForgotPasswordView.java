/*
 * Forgot-password screen operations: show the guest services contact, or return to login.
 */
package com.jaltelix.plugin.b_adapter.presenter.forgot;

/**
 * The password is reset by guest services; the screen tells how to reach them.
 */
public interface ForgotPasswordView {
    void showGuestServicesContact();

    void goToLogin();
}
