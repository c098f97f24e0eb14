/*
 * Shows the extra prompts a payment card needs and, once they are answered, hands the card to the
 * shared add-card flow. onCreate reads the card number and name from the activity's intent extras.
 * The base-class hooks readView, attachPresenters and configView bind the layout, connect
 * cardPromptPresenter and wire the continue button. The presenter pushes prompts through
 * showPrompts and reads the answers via getViewModel. When the answers are saved it calls
 * paymentCardPromptsEntered, which fills the base class's addCardViewModel and asks
 * addCardPresenter to add the card.
 */
package com.jaltelix.plugin.a_android.ui.component.wallet.card.add;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaltelix.plugin.R;
import com.jaltelix.plugin.a_android.ui.component.prompt.PromptsView;
import com.jaltelix.plugin.b_adapter.presenter.wallet.card.add.prompt.payment.CardPromptPresenter;
import com.jaltelix.plugin.b_adapter.presenter.wallet.card.add.prompt.payment.CardPromptView;
import com.jaltelix.plugin.b_adapter.presenter.wallet.card.add.prompt.payment.CardPromptViewInput;
import com.jaltelix.plugin.b_adapter.presenter.wallet.card.add.prompt.payment.CardPromptViewModel;
import com.jaltelix.plugin.d_entity.bean.ui.PromptInfo;
import com.jaltelix.util.type.BundleSerializable;

import java.util.List;

import javax.inject.Inject;

/**
 * Add-card step: the answers a payment card asks for before it is added.
 */
public class CardPromptFragment extends AddCardBaseFragment implements CardPromptView {

    @Inject
    CardPromptPresenter cardPromptPresenter;

    /**
     * Created with the fragment and handed to the presenter through getViewModel.
     */
    private final CardPromptViewModel viewModel = new CardPromptViewModel();
    private CardPromptViewInput viewInput;

    private PromptsView promptsView;
    private View btnContinue;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The input comes from the hosting activity's intent, not fragment arguments, so whatever
        // starts this activity must put a CardPromptViewInput in its extras.
        viewInput = BundleSerializable.readFromBundle(CardPromptViewInput.class, getActivity().getIntent().getExtras());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pfj_fragment_card_prompts, container, false);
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
        // Runs after the base presenters are attached; detachPresenters undoes it with detachView.
        cardPromptPresenter.attachView(this);
    }

    @Override
    protected void configView() {
        btnContinue.setOnClickListener(v -> {
            // validatePrompts(true) gates the save: when it returns false the presenter is never
            // called.
            if (promptsView.validatePrompts(true)) {
                cardPromptPresenter.onSaveAndContinue();
            }
        });
    }

    @Override
    protected void detachPresenters() {
        super.detachPresenters();
        cardPromptPresenter.detachView();
    }

    @Override
    public void paymentCardPromptsEntered() {
        // Number and name come from viewInput, not from the prompt answers, so the card added is
        // the one entered on the earlier screen.
        addCardViewModel.setPaymentCardNumber(viewInput.getCardNumber());
        addCardViewModel.setPaymentCardName(viewInput.getCardName());
        addCardPresenter.addPaymentCard();
    }

    @Override
    public void showPrompts(List<PromptInfo> prompts) {
        // The rows hold the presenter's prompt objects, so answers typed land in its view model.
        promptsView.setPrompts(prompts);
    }

    @Override
    public CardPromptViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public CardPromptViewInput getViewInput() {
        return viewInput;
    }
}
