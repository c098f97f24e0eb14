/*
 * Forgot-password screen hosted by LoginActivity. Its two buttons forward clicks to
 * ForgotPasswordPresenter, which answers through showGuestServicesContact or goToLogin.
 * PresentableFragment's hooks split the setup: readView finds the buttons, attachPresenters and
 * detachPresenters link and unlink this view, and configView sets the click listeners.
 */
package com.jaltelix.plugin.a_android.ui.component.forgot;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaltelix.plugin.R;
import com.jaltelix.plugin.a_android.ui.PresentableFragment;
import com.jaltelix.plugin.a_android.ui.component.dialog.DialogCreator;
import com.jaltelix.plugin.a_android.ui.component.login.LoginActivity;
import com.jaltelix.plugin.b_adapter.presenter.forgot.ForgotPasswordPresenter;
import com.jaltelix.plugin.b_adapter.presenter.forgot.ForgotPasswordView;

import javax.inject.Inject;

public class ForgotPasswordFragment extends PresentableFragment implements ForgotPasswordView {

    @Inject
    ForgotPasswordPresenter presenter;

    @Inject
    DialogCreator dialogCreator;

    private View btnContact;
    private View btnBack;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pfj_fragment_forgot_password, container, false);
    }

    @Override
    protected void readView(View view) {
        // Both buttons are kept as plain Views because only click listeners are set on them.
        btnContact = view.findViewById(R.id.btn_contact);
        btnBack = view.findViewById(R.id.btn_back);
    }

    @Override
    protected void attachPresenters() {
        presenter.attachView(this);
    }

    @Override
    protected void configView() {
        btnContact.setOnClickListener(v -> presenter.onContactGuestServices());
        btnBack.setOnClickListener(v -> presenter.onBackToLogin());
    }

    @Override
    protected void detachPresenters() {
        presenter.detachView();
    }

    @Override
    public void showGuestServicesContact() {
        // The dismiss listener is null because the alert only informs; the screen stays as it is
        // when the alert closes.
        dialogCreator.showAlert(getActivity(), R.string.pfj_forgot_password, R.string.pfj_forgot_password_contact, null);
    }

    /**
     * The host must be LoginActivity; any other host makes the cast below throw a
     * ClassCastException.
     */
    @Override
    public void goToLogin() {
        ((LoginActivity) getActivity()).showLogin();
    }
}
