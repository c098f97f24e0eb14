/*
 * Shows the prompts a card type requires and, on save, turns each prompt's name and value into a
 * map for the wallet use case before the view moves on. The prompt list lives in the view model
 * and is seeded at most once from the view input. Values are read back from the same PromptInfo
 * objects that were handed to showPrompts.
 */
package com.jaltelix.plugin.b_adapter.presenter.wallet.card.add.prompt.payment;

import com.jaltelix.plugin.b_adapter.presenter.BasePresenter;
import com.jaltelix.plugin.c_business.wallet.WalletUseCase;
import com.jaltelix.plugin.d_entity.bean.ui.PromptInfo;
import com.jaltelix.util.toothpick.PresenterSingleton;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * The prompts a payment card type asks for when it is added; the answers go with the card.
 */
@PresenterSingleton
public class CardPromptPresenterImpl extends BasePresenter<CardPromptView> implements CardPromptPresenter {

    @Inject
    WalletUseCase walletUseCase;

    @Override
    public void attachView(CardPromptView view) {
        super.attachView(view);
        analyticsUseCase.logState("Card Prompts Screen");
        // Answers kept in the view model (after a recreation) are not replaced by the input.
        if (view.getViewModel().getPrompts().isEmpty() && view.getViewInput() != null && view.getViewInput().getPrompts() != null) {
            view.getViewModel().setPrompts(view.getViewInput().getPrompts());
        }
        view.showPrompts(view.getViewModel().getPrompts());
    }

    @Override
    public void onSaveAndContinue() {
        // Prompts that share a name collapse to one entry, and the last one in list order wins.
        Map<String, String> answers = new HashMap<>();
        for (PromptInfo prompt : view.getViewModel().getPrompts()) {
            answers.put(prompt.name, prompt.value);
        }
        // The answers are handed over before paymentCardPromptsEntered, so the use case already
        // holds them when the view leaves.
        walletUseCase.paymentCardValidationAnswerPrompts(answers);
        view.paymentCardPromptsEntered();
    }
}
