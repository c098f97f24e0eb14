/*
 * Collects the card number and nickname, keeps them in enterCardViewModel and lets
 * enterCardPresenter decide where the card goes next. onCreate reads viewInput from the activity's
 * intent. configView adds one watcher to both text boxes that copies both values into the view
 * model and calls onFormUpdate on every edit. The presenter answers through setters that set the
 * title, cap the number length, force or free the nickname and enable Save. After saveCardAndName
 * it picks a route: demographic prompts, payment prompts, a card-type list, account verification,
 * one of several alerts, or adding the card at once through addCardPresenter via
 * paymentCardValidated or loyaltyCardValidated.
 */
package com.jaltelix.plugin.a_android.ui.component.wallet.card.add;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jaltelix.plugin.R;
import com.jaltelix.plugin.a_android.ui.navigation.addcard.NavActionGoToDemographicPrompts;
import com.jaltelix.plugin.a_android.ui.navigation.addcard.NavActionGoToLoyaltyCardAccountVerification;
import com.jaltelix.plugin.a_android.ui.navigation.addcard.NavActionGoToPaymentCardPrompts;
import com.jaltelix.plugin.a_android.ui.navigation.addcard.NavActionGoToSelectCardType;
import com.jaltelix.plugin.b_adapter.presenter.wallet.card.add.enter.EnterCardPresenter;
import com.jaltelix.plugin.b_adapter.presenter.wallet.card.add.enter.EnterCardView;
import com.jaltelix.plugin.b_adapter.presenter.wallet.card.add.enter.EnterCardViewInput;
import com.jaltelix.plugin.b_adapter.presenter.wallet.card.add.enter.EnterCardViewModel;
import com.jaltelix.plugin.d_entity.bean.ui.CardTypeInfo;
import com.jaltelix.plugin.d_entity.bean.ui.PromptInfo;
import com.jaltelix.util.type.BundleSerializable;

import java.util.List;

import javax.inject.Inject;

/**
 * First add-card step: the card number and its nickname, checked with the server.
 */
public class EnterCardFragment extends AddCardBaseFragment implements EnterCardView {

    @Inject
    EnterCardPresenter enterCardPresenter;

    /**
     * Created with the fragment and shared with the presenter through getEnterCardViewModel; the
     * watcher keeps it in step with the text boxes.
     */
    private final EnterCardViewModel enterCardViewModel = new EnterCardViewModel();
    private EnterCardViewInput viewInput;

    private TextView tvTitle;
    private EditText etCardNumber;
    private EditText etCardName;
    private View btnSave;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read from the hosting activity's intent extras, so whatever starts this activity must
        // put an EnterCardViewInput there.
        viewInput = BundleSerializable.readFromBundle(EnterCardViewInput.class, getActivity().getIntent().getExtras());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pfj_fragment_enter_card, container, false);
    }

    @Override
    protected void readView(View contentView) {
        super.readView(contentView);
        tvTitle = (TextView) contentView.findViewById(R.id.tv_title);
        etCardNumber = (EditText) contentView.findViewById(R.id.et_card_number);
        etCardName = (EditText) contentView.findViewById(R.id.et_card_name);
        btnSave = contentView.findViewById(R.id.btn_save);
    }

    @Override
    protected void attachPresenters() {
        super.attachPresenters();
        enterCardPresenter.attachView(this);
    }

    @Override
    protected void configView() {
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both boxes are re-read on any change to either one, so the view model always
                // holds the current pair, not just the box that changed.
                enterCardViewModel.setCardNumber(etCardNumber.getText().toString());
                enterCardViewModel.setNickname(etCardName.getText().toString());
                // Called after the view model is updated, so the presenter sees the new text when
                // it reads getEnterCardViewModel.
                enterCardPresenter.onFormUpdate();
            }
        };
        // One watcher serves both boxes; once it is registered, text set by setCardNumberAndName
        // or setCardNameForced also triggers onFormUpdate.
        etCardNumber.addTextChangedListener(watcher);
        etCardName.addTextChangedListener(watcher);
        // Save copies nothing itself, because the watcher has already kept the view model current.
        btnSave.setOnClickListener(v -> enterCardPresenter.saveCardAndName());
    }

    @Override
    protected void detachPresenters() {
        super.detachPresenters();
        enterCardPresenter.detachView();
    }

    @Override
    public EnterCardViewInput getViewInput() {
        return viewInput;
    }

    @Override
    public EnterCardViewModel getEnterCardViewModel() {
        return enterCardViewModel;
    }

    @Override
    public void setTitle(int titleStrResId) {
        tvTitle.setText(titleStrResId);
    }

    @Override
    public void setCardNumberAndName(String cardNumber, String cardName) {
        etCardNumber.setText(cardNumber);
        etCardName.setText(cardName);
    }

    @Override
    public void setCardNumberMaxLength(int maxLength) {
        // Replaces any filters on the number box with a single length limit; with maxLength 16,
        // for example, typed or pasted text is cut to 16 characters.
        etCardNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    @Override
    public void setCardNameForced(Integer cardNameStrResId) {
        // A non-null resource forces the nickname: its text is set and the box is disabled below.
        if (cardNameStrResId != null) {
            etCardName.setText(cardNameStrResId);
        }
        // With null the current text is kept and the box is enabled again.
        etCardName.setEnabled(cardNameStrResId == null);
    }

    @Override
    public void setCanSaveCardAndName(boolean canSaveCardAndName) {
        // Enabling Save is left to the presenter, which calls this after onFormUpdate.
        btnSave.setEnabled(canSaveCardAndName);
    }

    @Override
    public void gotoDemographicPrompts() {
        new NavActionGoToDemographicPrompts(getActivity(), false).execute();
    }

    @Override
    public void gotoPaymentPrompts(List<PromptInfo> promptInfoList) {
        // Number and nickname are taken from the view model, so the next step gets what the
        // watcher last recorded.
        new NavActionGoToPaymentCardPrompts(getActivity(), false, enterCardViewModel.getNickname(),
                enterCardViewModel.getCardNumber(), promptInfoList).execute();
    }

    @Override
    public void gotoBinOptions(List<CardTypeInfo> cardTypeInfoList) {
        // Same values as gotoPaymentPrompts, plus the list of types for the user to pick from.
        new NavActionGoToSelectCardType(getActivity(), false, enterCardViewModel.getNickname(),
                enterCardViewModel.getCardNumber(), cardTypeInfoList).execute();
    }

    @Override
    public void goToVerifyAccount() {
        new NavActionGoToLoyaltyCardAccountVerification(getActivity(), false).execute();
    }

    @Override
    public void showAlreadyInWalletAlert() {
        dialogCreator.showAlert(getActivity(), R.string.pfj_whoops, R.string.pfj_card_already_in_wallet, null);
    }

    @Override
    public void showWrongNicknameAlert() {
        dialogCreator.showAlert(getActivity(), R.string.pfj_whoops, R.string.pfj_wrong_nickname, null);
    }

    @Override
    public void showSimilarPaymentCardAlert() {
        // Only the continue choice calls back to the presenter through onSimilarCardContinue; the
        // cancel choice has no listener.
        dialogCreator.showChoice(getActivity(), 0, R.string.pfj_similar_card_found,
                R.string.pfj_continue, (dialog, which) -> enterCardPresenter.onSimilarCardContinue(),
                android.R.string.cancel, null);
    }

    @Override
    public void showRetryMessage() {
        dialogCreator.showAlert(getActivity(), R.string.pfj_whoops, R.string.pfj_card_type_retry, null);
    }

    @Override
    public void showAlert(int stringResId) {
        dialogCreator.showAlert(getActivity(), R.string.pfj_whoops, stringResId, null);
    }

    @Override
    public void paymentCardValidated() {
        // Payment card: number and nickname go into the shared addCardViewModel before
        // addPaymentCard, as in the prompt and card-type steps.
        addCardViewModel.setPaymentCardNumber(enterCardViewModel.getCardNumber());
        addCardViewModel.setPaymentCardName(enterCardViewModel.getNickname());
        addCardPresenter.addPaymentCard();
    }

    @Override
    public void loyaltyCardValidated(String loyaltyToken) {
        // Loyalty card: the token from validation and the number are stored; the nickname is not.
        addCardViewModel.setLoyaltyCardToken(loyaltyToken);
        addCardViewModel.setLoyaltyCardNumber(enterCardViewModel.getCardNumber());
        addCardPresenter.addLoyaltyCard();
    }

    @Override
    public String getStrRes(int stringResId) {
        return getString(stringResId);
    }
}
