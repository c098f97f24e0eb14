/*
 * Callbacks a demographic prompt screen offers its presenter: it receives prompt lists, returns
 * the entered prompts, shows busy and alert states, resolves string resources and navigates
 * onward.
 */
package com.jaltelix.plugin.b_adapter.presenter.wallet.card.add.prompt.loyalty;

import com.jaltelix.plugin.d_entity.bean.ui.PromptInfo;

import java.util.List;

public interface DemographicPromptView {
    public void showRecheckAlert();

    public void setPrompts(List<PromptInfo> prompts, int additionalInfoScreenCount);

    public List<PromptInfo> getPrompts();

    public void setBusy(boolean busy);

    public void goToAddCard();

    public void loyaltyCardPromptsEntered();

    public void showCardVerificationFailed();

    /**
     * Resolves a string resource id to its text.
     */
    public String getStrRes(int resId);

    public void showPrompts(List<PromptInfo> prompts);

    public void showGenericError();
}
