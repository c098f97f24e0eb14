/*
 * Collects the holder's demographic answers for a new loyalty card and lets the presenter decide
 * the next step. The layout hooks bind a PromptsView and a continue button. attachPresenters
 * connects demographicPromptPresenter after the base presenters. The presenter fills the rows
 * through setPrompts or showPrompts and reads them back through getPrompts. It then either asks
 * the user to recheck, reports a failed verification, restarts the add-card flow, or calls
 * loyaltyCardPromptsEntered to add the card through addCardPresenter.
 */
package com.jaltelix.plugin.a_android.ui.component.wallet.card.add;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaltelix.plugin.R;
import com.jaltelix.plugin.a_android.ui.component.prompt.PromptsView;
import com.jaltelix.plugin.a_android.ui.navigation.addcard.NavActionGoToAddCard;
import com.jaltelix.plugin.b_adapter.presenter.wallet.card.add.prompt.loyalty.DemographicPromptPresenter;
import com.jaltelix.plugin.b_adapter.presenter.wallet.card.add.prompt.loyalty.DemographicPromptView;
import com.jaltelix.plugin.d_entity.bean.ui.CardType;
import com.jaltelix.plugin.d_entity.bean.ui.PromptInfo;

import java.util.List;

import javax.inject.Inject;

/**
 * Add-card step for a new loyalty card: the holder's demographic details.
 */
public class DemographicPromptsFragment extends AddCardBaseFragment implements DemographicPromptView {

    @Inject
    DemographicPromptPresenter demographicPromptPresenter;

    private PromptsView promptsView;
    private View btnContinue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pfj_fragment_demographic_prompts, container, false);
    }

    @Override
    protected void readView(View contentView) {
        super.readView(contentView);
        promptsView = (PromptsView) contentView.findViewById(R.id.prompts_view);
        btnContinue = contentView.findViewById(R.id.btn_continue);
    }

    @Override
    protected void attachPresenters() {
        super.attachPresenters();
        demographicPromptPresenter.attachView(this);
    }

    @Override
    protected void configView() {
        btnContinue.setOnClickListener(v -> {
            // Only prompts that pass validatePrompts(true) reach the presenter; otherwise the tap
            // does nothing more.
            if (promptsView.validatePrompts(true)) {
                demographicPromptPresenter.onContinue();
            }
        });
    }

    @Override
    protected void detachPresenters() {
        super.detachPresenters();
        demographicPromptPresenter.detachView();
    }

    @Override
    public void showRecheckAlert() {
        // The callback passed to the alert calls onUserConfirmationDone, so the presenter
        // continues only after the user has been shown the recheck message.
        dialogCreator.showAlert(getActivity(), R.string.pfj_whoops, R.string.pfj_recheck_information,
                dialog -> demographicPromptPresenter.onUserConfirmationDone());
    }

    @Override
    public void setPrompts(List<PromptInfo> prompts, int additionalInfoScreenCount) {
        promptsView.setPrompts(prompts);
    }

    @Override
    public List<PromptInfo> getPrompts() {
        // Returns whatever PromptsView currently holds, which is how the presenter gets the
        // entered prompts back.
        return promptsView.getPrompts();
    }

    @Override
    public void goToAddCard() {
        // Goes back to the add-card entry step as a loyalty card; no number or name is passed,
        // unlike goToReAddCard in SelectCardTypeFragment.
        new NavActionGoToAddCard(getActivity(), false, CardType.CARD_TYPE_LOYALTY).execute();
    }

    @Override
    public void loyaltyCardPromptsEntered() {
        // Nothing is copied into addCardViewModel before addLoyaltyCard, unlike the payment path
        // in CardPromptFragment.
        addCardPresenter.addLoyaltyCard();
    }

    @Override
    public void showCardVerificationFailed() {
        dialogCreator.showAlert(getActivity(), R.string.pfj_whoops, R.string.pfj_card_verification_failed, null);
    }

    @Override
    public String getStrRes(int resId) {
        return getString(resId);
    }

    @Override
    public void showPrompts(List<PromptInfo> prompts) {
        // Does the same as setPrompts: both replace the rows in promptsView.
        promptsView.setPrompts(prompts);
    }
}
