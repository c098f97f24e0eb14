/*
 * Collects the answers to the card's prompts during fueling and hands them to
 * FuelingPromptsPresenter. The presenter fills the screen through updateView, reads the entered
 * answers back with getPrompts, and resolves text with getStringRes. The continue click checks the
 * prompts locally before anything reaches the presenter. Cancel asks the presenter first, and the
 * presenter may call back requestCancelTransactionConfirmation so the user can confirm.
 */
package com.jaltelix.plugin.a_android.ui.component.fueling.prompts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaltelix.plugin.R;
import com.jaltelix.plugin.a_android.ui.PresentableFragment;
import com.jaltelix.plugin.a_android.ui.component.dialog.DialogCreator;
import com.jaltelix.plugin.a_android.ui.component.prompt.PromptsView;
import com.jaltelix.plugin.a_android.ui.navigation.frame.NavActionGoToFueling;
import com.jaltelix.plugin.b_adapter.presenter.fueling.prompts.FuelingPromptsPresenter;
import com.jaltelix.plugin.b_adapter.presenter.fueling.prompts.FuelingPromptsView;
import com.jaltelix.plugin.b_adapter.presenter.fueling.prompts.FuelingPromptsViewModel;
import com.jaltelix.plugin.d_entity.bean.ui.PromptInfo;

import java.util.List;

import javax.inject.Inject;

/**
 * Fueling step: the card's prompts (odometer, driver id ...); the answers go on only when every
 * one passes validation.
 */
public class FuelingPromptsFragment extends PresentableFragment implements FuelingPromptsView {

    @Inject
    FuelingPromptsPresenter presenter;

    @Inject
    DialogCreator dialogCreator;

    /**
     * Created with the fragment and exposed through getViewModel, so the presenter keeps its state
     * here across calls.
     */
    private final FuelingPromptsViewModel viewModel = new FuelingPromptsViewModel();

    private PromptsView promptsView;
    private View btnContinue;
    private View btnCancel;
    private View progressView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pfj_fragment_fueling_prompts, container, false);
    }

    @Override
    protected void readView(View view) {
        promptsView = (PromptsView) view.findViewById(R.id.prompts_view);
        btnContinue = view.findViewById(R.id.btn_continue);
        btnCancel = view.findViewById(R.id.btn_cancel);
        progressView = view.findViewById(R.id.pfj_progress_container);
    }

    @Override
    protected void attachPresenters() {
        presenter.attachView(this);
    }

    @Override
    protected void configView() {
        btnContinue.setOnClickListener(v -> {
            // The presenter hears saveAndContinue only when validatePrompts reports success. On
            // failure nothing is sent, and the user stays on the form.
            if (promptsView.validatePrompts(true)) {
                presenter.saveAndContinue();
            }
        });
        // Cancelling does not end the transaction directly; the presenter decides whether to ask
        // for confirmation.
        btnCancel.setOnClickListener(v -> presenter.onUserCancelTransaction());
    }

    @Override
    protected void detachPresenters() {
        presenter.detachView();
    }

    @Override
    public boolean handleBackPressed() {
        return presenter.onBack();
    }

    @Override
    public String getStringRes(int resId) {
        // Lets the presenter turn a resource id into text. getString needs the fragment attached
        // to an activity when this is called.
        return getString(resId);
    }

    @Override
    public FuelingPromptsViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public List<PromptInfo> getPrompts() {
        // Returns the prompts as promptsView holds them now, which is what the presenter saves.
        return promptsView.getPrompts();
    }

    @Override
    public void updateView(List<PromptInfo> prompts, boolean canExplicitCancel, boolean canContinue) {
        // Prompts are replaced before the buttons change. For example, (prompts, false, true)
        // hides cancel and enables continue.
        promptsView.setPrompts(prompts);
        btnCancel.setVisibility(canExplicitCancel ? View.VISIBLE : View.GONE);
        btnContinue.setEnabled(canContinue);
    }

    @Override
    public void showTransactionDeclined() {
        // Only the declined alert reports back, through onUserConfirmationDone. The alerts below
        // pass a null listener, so closing them tells the presenter nothing.
        dialogCreator.showAlert(getActivity(), R.string.pfj_whoops, R.string.pfj_transaction_declined,
                dialog -> presenter.onUserConfirmationDone());
    }

    @Override
    public void showMaximumValueAlert() {
        dialogCreator.showAlert(getActivity(), R.string.pfj_whoops, R.string.pfj_maximum_value_exceeded, null);
    }

    @Override
    public void showGenericError() {
        dialogCreator.showAlert(getActivity(), R.string.pfj_whoops, R.string.pfj_something_went_wrong, null);
    }

    @Override
    public void goToRelevantFuelingStep() {
        new NavActionGoToFueling(getActivity(), false).execute();
    }

    @Override
    public void requestCancelTransactionConfirmation() {
        // Both answers reach the presenter: yes calls cancelTransaction, and no calls
        // onCancelTransactionRejection.
        dialogCreator.showChoice(getActivity(), 0, R.string.pfj_cancel_transaction_question,
                R.string.pfj_yes, (dialog, which) -> presenter.cancelTransaction(),
                R.string.pfj_no, (dialog, which) -> presenter.onCancelTransactionRejection());
    }

    @Override
    public void setBusy(boolean enabled) {
        // Shows the overlay while the presenter works and hides it with false.
        progressView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }
}
