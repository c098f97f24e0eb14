/*
 * Actions from the forgot-password screen: ask how to reach guest services, or go back to login.
 */
package com.jaltelix.plugin.b_adapter.presenter.forgot;

import com.jaltelix.plugin.b_adapter.presenter.Presenter;

public interface ForgotPasswordPresenter extends Presenter<ForgotPasswordView> {
    void onContactGuestServices();

    void onBackToLogin();
}
