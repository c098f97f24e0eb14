/*
 * Declares the landing screen's navigation targets and its retry and ongoing-transaction prompts.
 */
package com.jaltelix.plugin.b_adapter.presenter.landing;

public interface LandingView {
    void gotoFueling();
    void gotoMain();
    void gotoLogin();
    void showLogoutRetryOptions();
    void showOnGoingTransaction();
}
