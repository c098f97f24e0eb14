/*
 * Checks a loyalty account's e-mail and password before the card is added. The layout hooks bind
 * the two text boxes and the Verify button, and attachPresenters connects verificationPresenter
 * after the base presenters. A tap copies both fields into viewModel and asks the presenter to
 * verify, and the presenter reads them back through getViewModel. On success the presenter calls
 * authenticationSuccess, which adds the card through addCardPresenter; on failure it shows one of
 * the alerts.
 */
package com.jaltelix.plugin.a_android.ui.component.wallet.card.add;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.jaltelix.plugin.R;
import com.jaltelix.plugin.b_adapter.presenter.wallet.card.add.auth.AuthenticationViewModel;
import com.jaltelix.plugin.b_adapter.presenter.wallet.card.add.auth.LoyaltyCardAccountVerificationPresenter;
import com.jaltelix.plugin.b_adapter.presenter.wallet.card.add.auth.LoyaltyCardAccountVerificationView;

import javax.inject.Inject;

/**
 * Add-card step for a loyalty card that already has an account: the account's e-mail and
 * password prove it belongs to the user.
 */
public class LoyaltyCardAccountVerificationFragment extends AddCardBaseFragment implements LoyaltyCardAccountVerificationView {

    @Inject
    LoyaltyCardAccountVerificationPresenter verificationPresenter;

    /**
     * Created with the fragment; its fields change only when Verify is tapped.
     */
    private final AuthenticationViewModel viewModel = new AuthenticationViewModel();

    private EditText etEmail;
    private EditText etPassword;
    private View btnVerify;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pfj_fragment_account_verification, container, false);
    }

    @Override
    protected void readView(View contentView) {
        super.readView(contentView);
        etEmail = (EditText) contentView.findViewById(R.id.et_email);
        etPassword = (EditText) contentView.findViewById(R.id.et_password);
        btnVerify = contentView.findViewById(R.id.btn_verify);
    }

    @Override
    protected void attachPresenters() {
        super.attachPresenters();
        verificationPresenter.attachView(this);
    }

    @Override
    protected void configView() {
        btnVerify.setOnClickListener(v -> {
            // The boxes are copied only on a tap, so the view model holds the values from the last
            // tap, not the live text.
            viewModel.email = etEmail.getText().toString();
            viewModel.password = etPassword.getText().toString();
            // Called after both fields are stored, so the presenter reads the current pair.
            verificationPresenter.verifyAccount();
        });
    }

    @Override
    protected void detachPresenters() {
        super.detachPresenters();
        verificationPresenter.detachView();
    }

    @Override
    public AuthenticationViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public void showAuthFailedMessage() {
        dialogCreator.showAlert(getActivity(), R.string.pfj_whoops, R.string.pfj_account_verification_failed, null);
    }

    @Override
    public void showAlert(int alertMessageResId) {
        dialogCreator.showAlert(getActivity(), R.string.pfj_whoops, alertMessageResId, null);
    }

    @Override
    public void authenticationSuccess() {
        // No credentials or number are copied into addCardViewModel here before addLoyaltyCard is
        // called.
        addCardPresenter.addLoyaltyCard();
    }
}
