/*
 * Drives the screen for editing a payment card's nickname and prompt answers, and for removing the
 * card. It reads its input from the host activity's intent extras and forwards every user action
 * to the injected presenter. The presenter answers through the EditCardDetailsView methods: it
 * fills the header and prompts, toggles the busy and update states, and chooses the navigation.
 * The nickname field and the prompt rows write into the shared viewModel that the presenter reads.
 * Each edit calls presenter.onFormUpdate so the presenter can decide again whether to call
 * setCanUpdate.
 */
package com.jaltelix.plugin.a_android.ui.component.wallet.card.details;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jaltelix.plugin.R;
import com.jaltelix.plugin.a_android.ui.PresentableFragment;
import com.jaltelix.plugin.a_android.ui.component.dialog.DialogCreator;
import com.jaltelix.plugin.a_android.ui.component.prompt.PromptsView;
import com.jaltelix.plugin.a_android.ui.navigation.frame.NavActionGoToFueling;
import com.jaltelix.plugin.a_android.ui.navigation.frame.NavActionGoToPinWallet;
import com.jaltelix.plugin.b_adapter.presenter.wallet.card.details.EditCardDetailsPresenter;
import com.jaltelix.plugin.b_adapter.presenter.wallet.card.details.EditCardDetailsView;
import com.jaltelix.plugin.b_adapter.presenter.wallet.card.details.EditCardDetailsViewInput;
import com.jaltelix.plugin.b_adapter.presenter.wallet.card.details.EditCardDetailsViewModel;
import com.jaltelix.plugin.d_entity.bean.ui.PromptInfo;
import com.jaltelix.util.type.BundleSerializable;

import java.util.List;

import javax.inject.Inject;

/**
 * A payment card's nickname and prompt answers, changed or the card removed from the wallet.
 */
public class EditCardDetailsFragment extends PresentableFragment implements EditCardDetailsView {

    /**
     * Receives every user action; its replies come back through the view methods further down.
     */
    @Inject
    EditCardDetailsPresenter presenter;

    @Inject
    DialogCreator dialogCreator;

    /**
     * The presenter reads this object through getEditCardDetailsViewModel, and the text watcher
     * writes to it. Because the field is final, both always work on the same instance.
     */
    private final EditCardDetailsViewModel viewModel = new EditCardDetailsViewModel();
    private EditCardDetailsViewInput viewInput;

    private TextView tvNickname;
    private TextView tvCardNumber;
    private EditText etNickname;
    private PromptsView promptsView;
    private View btnUpdate;
    private View btnRemove;
    private View progressView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The input is taken from the activity's intent rather than from fragment arguments, so
        // every screen hosted by that activity sees the same extras; getViewInput hands this value
        // on unchanged.
        viewInput = BundleSerializable.readFromBundle(EditCardDetailsViewInput.class, getActivity().getIntent().getExtras());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.pfj_fragment_edit_card_details, container, false);
    }

    @Override
    protected void readView(View view) {
        // Only caches the views; configView and the presenter callbacks rely on these fields being
        // set.
        tvNickname = (TextView) view.findViewById(R.id.tv_nickname);
        tvCardNumber = (TextView) view.findViewById(R.id.tv_card_number);
        etNickname = (EditText) view.findViewById(R.id.et_nickname);
        promptsView = (PromptsView) view.findViewById(R.id.prompts_view);
        btnUpdate = view.findViewById(R.id.btn_update);
        btnRemove = view.findViewById(R.id.btn_remove);
        progressView = view.findViewById(R.id.pfj_progress_container);
    }

    @Override
    protected void attachPresenters() {
        // From here on the presenter can call back into setCardHead, showPrompts, setBusy and the
        // other view methods.
        presenter.attachView(this);
    }

    @Override
    protected void configView() {
        // The field is seeded before the watcher is added, so this first setText neither writes
        // back to the viewModel nor calls onFormUpdate.
        etNickname.setText(viewModel.nickname);
        etNickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit is mirrored into the viewModel, so the presenter reads the current
                // nickname without touching any view.
                viewModel.nickname = s.toString();
                presenter.onFormUpdate();
            }
        });
        // The validity flag is ignored; the presenter works out the form state again on each
        // prompt change.
        promptsView.setPromptsUpdateListener(valid -> presenter.onFormUpdate());
        btnUpdate.setOnClickListener(v -> {
            // The update only reaches the presenter when the prompts pass validatePrompts(true);
            // otherwise the click does nothing more here.
            if (promptsView.validatePrompts(true)) {
                presenter.onUpdateCard();
            }
        });
        // Removal is not done directly. The presenter is expected to ask back through
        // requestConfirmationForRemoveCard, and only the dialog's positive choice calls
        // onRemoveCardConfirmation.
        btnRemove.setOnClickListener(v -> presenter.onRemoveCard());
    }

    @Override
    protected void detachPresenters() {
        presenter.detachView();
    }

    @Override
    public void goToWallet() {
        new NavActionGoToPinWallet(getActivity(), false).execute();
    }

    @Override
    public void showCardInUseError() {
        // Dismissing the alert calls onCardInUseConfirm, so the presenter decides what happens
        // after the user has seen the error.
        dialogCreator.showAlert(getActivity(), R.string.pfj_whoops, R.string.pfj_card_in_use,
                dialog -> presenter.onCardInUseConfirm());
    }

    @Override
    public void showWrongNicknameAlert() {
        dialogCreator.showAlert(getActivity(), R.string.pfj_whoops, R.string.pfj_wrong_nickname, null);
    }

    @Override
    public void gotoRelevantFuelingStep() {
        new NavActionGoToFueling(getActivity(), false).execute();
    }

    @Override
    public void setCardHead(String nickName, String cardNumber) {
        tvNickname.setText(nickName);
        tvCardNumber.setText(cardNumber);
        // Fills the edit field only when it is empty and a name exists, so text the user already
        // typed is never overwritten. Once the watcher is attached, this setText also updates
        // viewModel.nickname and calls onFormUpdate.
        if (etNickname.getText().length() == 0 && nickName != null) {
            etNickname.setText(nickName);
        }
    }

    @Override
    public void setCanUpdate(boolean isEnabled) {
        btnUpdate.setEnabled(isEnabled);
    }

    @Override
    public void setBusy(boolean isBusy) {
        progressView.setVisibility(isBusy ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showPrompts(List<PromptInfo> prompts) {
        // The rows hold the presenter's prompt objects, so answers typed land in its view model.
        promptsView.setPrompts(prompts);
    }

    @Override
    public String getStringRes(int nameStringRes) {
        return getString(nameStringRes);
    }

    @Override
    public void showGenericError() {
        dialogCreator.showAlert(getActivity(), R.string.pfj_whoops, R.string.pfj_something_went_wrong, null);
    }

    @Override
    public void requestConfirmationForRemoveCard() {
        // Only the positive button has a callback; cancel passes null, so dismissing leaves the
        // card untouched.
        dialogCreator.showChoice(getActivity(), 0, R.string.pfj_remove_card_question,
                R.string.pfj_remove, (dialog, which) -> presenter.onRemoveCardConfirmation(),
                android.R.string.cancel, null);
    }

    @Override
    public EditCardDetailsViewModel getEditCardDetailsViewModel() {
        // Returns the same final instance every time, the one the text watcher updates.
        return viewModel;
    }

    @Override
    public EditCardDetailsViewInput getViewInput() {
        return viewInput;
    }
}
