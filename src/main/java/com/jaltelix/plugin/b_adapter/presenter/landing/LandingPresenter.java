/*
 * Declares the landing presenter: login verification, logout, and resuming or cancelling an
 * ongoing transaction.
 */
package com.jaltelix.plugin.b_adapter.presenter.landing;

import com.jaltelix.plugin.b_adapter.presenter.Presenter;

public interface LandingPresenter extends Presenter<LandingView>
{
    void verifyLogin();


    void onLogOut();



    void onResumeTransaction();



    void onUserCancelTransaction();

}
