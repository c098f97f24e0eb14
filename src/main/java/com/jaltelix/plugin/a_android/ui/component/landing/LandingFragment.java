/*
 * Shows a landing layout with no controls of its own, while LandingPresenter works out where to go
 * next. The presenter answers with one of the goto methods, or with a dialog whose buttons call
 * back into it. Unlike the fueling steps, every navigation here passes true to its action.
 */
package com.jaltelix.plugin.a_android.ui.component.landing;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaltelix.plugin.R;
import com.jaltelix.plugin.a_android.ui.PresentableFragment;
import com.jaltelix.plugin.a_android.ui.component.dialog.DialogCreator;
import com.jaltelix.plugin.a_android.ui.navigation.NavActionGoToLogin;
import com.jaltelix.plugin.a_android.ui.navigation.frame.NavActionGoToFueling;
import com.jaltelix.plugin.a_android.ui.navigation.frame.NavActionGoToLoyalty;
import com.jaltelix.plugin.b_adapter.presenter.landing.LandingPresenter;
import com.jaltelix.plugin.b_adapter.presenter.landing.LandingView;

import javax.inject.Inject;

/**
 * Splash shown while the session is checked; the presenter picks the route.
 */
public class LandingFragment extends PresentableFragment implements LandingView {

    @Inject
    LandingPresenter presenter;

    @Inject
    DialogCreator dialogCreator;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pfj_fragment_landing, container, false);
    }

    @Override
    protected void readView(View view) {
    }

    @Override
    protected void attachPresenters() {
        presenter.attachView(this);
    }

    @Override
    protected void configView() {
    }

    @Override
    protected void detachPresenters() {
        presenter.detachView();
    }

    @Override
    public void gotoFueling() {
        // Goes to fueling, with true passed to the action where the fueling steps pass false.
        new NavActionGoToFueling(getActivity(), true).execute();
    }

    @Override
    public void gotoMain() {
        new NavActionGoToLoyalty(getActivity(), true).execute();
    }

    @Override
    public void gotoLogin() {
        new NavActionGoToLogin(getActivity(), true).execute();
    }

    @Override
    public void showLogoutRetryOptions() {
        // Either answer goes back to the presenter: retry runs verifyLogin again, and log out
        // calls onLogOut.
        dialogCreator.showChoice(getActivity(), R.string.pfj_whoops, R.string.pfj_trouble_connecting_to_server,
                R.string.pfj_retry, (dialog, which) -> presenter.verifyLogin(),
                R.string.pfj_log_out, (dialog, which) -> presenter.onLogOut());
    }

    @Override
    public void showOnGoingTransaction() {
        // The user either resumes the open transaction or cancels it. Each choice is one presenter
        // call.
        dialogCreator.showChoice(getActivity(), 0, R.string.pfj_ongoing_transaction_found,
                R.string.pfj_resume, (dialog, which) -> presenter.onResumeTransaction(),
                R.string.pfj_cancel_transaction, (dialog, which) -> presenter.onUserCancelTransaction());
    }
}
