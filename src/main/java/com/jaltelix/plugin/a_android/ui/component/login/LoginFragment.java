/*
 * Login screen that keeps a LoginViewModel in step with the two text fields and passes every user
 * action to the injected LoginPresenter, which answers through the LoginView callbacks below. Each
 * edit to either field copies both texts into the view model and calls onFormUpdate. The login and
 * forgot-password taps call onLogin and onForgotPassword. The presenter then drives the screen: it
 * enables the button, toggles the progress overlay, shows one of three alerts or navigates away.
 * LoginFragment$$MemberInjector fills presenter and dialogCreator, so those fields must stay
 * non-private.
 */
package com.jaltelix.plugin.a_android.ui.component.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.jaltelix.plugin.R;
import com.jaltelix.plugin.a_android.ui.PresentableFragment;
import com.jaltelix.plugin.a_android.ui.component.dialog.DialogCreator;
import com.jaltelix.plugin.a_android.ui.navigation.frame.NavActionGoToFueling;
import com.jaltelix.plugin.a_android.ui.navigation.frame.NavActionGoToLoyalty;
import com.jaltelix.plugin.b_adapter.presenter.login.LoginPresenter;
import com.jaltelix.plugin.b_adapter.presenter.login.LoginView;
import com.jaltelix.plugin.b_adapter.presenter.login.LoginViewModel;
import com.jaltelix.util.ui.KeyboardUtils;

import javax.inject.Inject;

public class LoginFragment extends PresentableFragment implements LoginView {

    @Inject
    LoginPresenter presenter;

    @Inject
    DialogCreator dialogCreator;

    /**
     * Created with the fragment and returned by getViewModel, so the presenter reads the same
     * instance that the watcher writes into.
     */
    private final LoginViewModel viewModel = new LoginViewModel();

    private EditText etUserName;
    private EditText etPassword;
    private View btnLogin;
    private View tvForgotPassword;
    private View progressView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pfj_fragment_login, container, false);
    }

    @Override
    protected void readView(View view) {
        etUserName = (EditText) view.findViewById(R.id.et_username);
        etPassword = (EditText) view.findViewById(R.id.et_password);
        btnLogin = view.findViewById(R.id.btn_login);
        tvForgotPassword = view.findViewById(R.id.tv_forgot_password);
        progressView = view.findViewById(R.id.pfj_progress_container);
    }

    @Override
    protected void attachPresenters() {
        presenter.attachView(this);
    }

    @Override
    protected void configView() {
        // One watcher is shared by both fields, so a change to either field refreshes both values.
        // For example, a username edit also records the current password.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                viewModel.userName = etUserName.getText().toString();
                viewModel.password = etPassword.getText().toString();
                presenter.onFormUpdate();
            }
        };
        etUserName.addTextChangedListener(watcher);
        etPassword.addTextChangedListener(watcher);
        btnLogin.setOnClickListener(v -> presenter.onLogin());
        tvForgotPassword.setOnClickListener(v -> presenter.onForgotPassword());
    }

    @Override
    protected void detachPresenters() {
        presenter.detachView();
    }

    @Override
    public LoginViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Writes the view model first. If configView has already attached the watcher, setText then
     * fires it, which re-reads both fields and calls onFormUpdate.
     */
    @Override
    public void setUserName(String userName) {
        viewModel.userName = userName;
        etUserName.setText(userName);
    }

    @Override
    public void setCanLogin(boolean canLogin) {
        btnLogin.setEnabled(canLogin);
    }

    @Override
    public void setBusy(boolean busy) {
        progressView.setVisibility(busy ? View.VISIBLE : View.GONE);
        // The keyboard is hidden only when entering the busy state; leaving the busy state does
        // not bring it back.
        if (busy) {
            KeyboardUtils.hideKeyboardForViewForced(getActivity().getCurrentFocus());
        }
    }

    @Override
    public void goToFueling() {
        new NavActionGoToFueling(getActivity(), true).execute();
    }

    @Override
    public void goToMain() {
        new NavActionGoToLoyalty(getActivity(), true).execute();
    }

    /**
     * Assumes the host activity is a LoginActivity; any other host makes the cast throw
     * ClassCastException.
     */
    @Override
    public void goToForgotPassword() {
        ((LoginActivity) getActivity()).showForgotPassword();
    }

    /**
     * The three alerts below share the whoops title and differ only in their message string.
     */
    @Override
    public void showWrongCredentials() {
        dialogCreator.showAlert(getActivity(), R.string.pfj_whoops, R.string.pfj_wrong_credentials, null);
    }

    @Override
    public void showConnectionError() {
        dialogCreator.showAlert(getActivity(), R.string.pfj_whoops, R.string.pfj_trouble_connecting_to_server, null);
    }

    @Override
    public void showGenericError() {
        dialogCreator.showAlert(getActivity(), R.string.pfj_whoops, R.string.pfj_something_went_wrong, null);
    }
}
