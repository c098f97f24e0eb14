/*
 * Shows the session-refused alert and leads to login, under AuthenticationErrorPresenter's
 * control. The presenter is attached in onCreate and detached in onDestroy, and it is told of
 * onResume and onPause, so it decides when to call showAuthenticationError. Closing the alert
 * reports back through onAuthenticationErrorConfirmed, and the presenter may then call goToLogin.
 */
package com.jaltelix.plugin.a_android.ui.component.connectivity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.jaltelix.plugin.R;
import com.jaltelix.plugin.a_android.ui.BaseFragment;
import com.jaltelix.plugin.a_android.ui.component.dialog.DialogCreator;
import com.jaltelix.plugin.a_android.ui.navigation.NavActionGoToLogin;
import com.jaltelix.plugin.b_adapter.presenter.connectivity.AuthenticationErrorPresenter;
import com.jaltelix.plugin.b_adapter.presenter.connectivity.AuthenticationErrorView;

import javax.inject.Inject;

/**
 * Viewless fragment that every activity hosts: it listens for a session refused by the server
 * while the activity is in front, tells the user and sends them back to login.
 */
public class AuthenticationErrorFragment extends BaseFragment implements AuthenticationErrorView {

    @Inject
    AuthenticationErrorPresenter presenter;

    @Inject
    DialogCreator dialogCreator;

    /**
     * Holds the last alert shown so its isShowing state can be checked; it stays null until the
     * first error.
     */
    private Dialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter.attachView(this);
    }

    @Override
    protected void initView(View view) {
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void onPause() {
        presenter.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public void showAuthenticationError() {
        // One dialog at a time, however many failures are reported.
        if (dialog == null || !dialog.isShowing()) {
            // The callback is a dismiss listener, so it fires whether the user taps OK or closes
            // the alert another way, such as the back key or a touch outside.
            dialog = dialogCreator.showAlert(getActivity(), R.string.pfj_whoops, R.string.pfj_session_expired,
                    d -> presenter.onAuthenticationErrorConfirmed());
        }
    }

    @Override
    public void goToLogin() {
        new NavActionGoToLogin(getActivity(), true).execute();
    }
}
