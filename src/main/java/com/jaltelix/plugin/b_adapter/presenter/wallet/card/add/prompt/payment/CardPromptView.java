/*
 * Callbacks a payment card prompt screen offers its presenter, which can also read the screen's
 * state through the model and input this view exposes.
 */
package com.jaltelix.plugin.b_adapter.presenter.wallet.card.add.prompt.payment;

import com.jaltelix.plugin.d_entity.bean.ui.PromptInfo;

import java.util.List;

public interface CardPromptView {
    public void paymentCardPromptsEntered();

    public void setBusy(boolean busy);

    public void showGenericError();

    public void showPrompts(List<PromptInfo> prompts);

    CardPromptViewModel getViewModel();

    CardPromptViewInput getViewInput();
}
