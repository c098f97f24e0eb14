/*
 * Callbacks an edit card screen offers its presenter, covering navigation, alerts for card-in-use
 * and wrong-nickname cases, the card header, update enablement, busy state, prompts and string
 * lookup.
 */
package com.jaltelix.plugin.b_adapter.presenter.wallet.card.details;

import com.jaltelix.plugin.d_entity.bean.ui.PromptInfo;

import java.util.List;

public interface EditCardDetailsView {
    public void goToWallet();

    public void showCardInUseError();

    public void showWrongNicknameAlert();

    public void gotoRelevantFuelingStep();

    public void setCardHead(String nickName, String cardNumber);

    public void setCanUpdate(boolean isEnabled);

    public void setBusy(boolean isBusy);

    public void showPrompts(List<PromptInfo> prompts);

    /**
     * Resolves a string resource id to its text.
     */
    public String getStringRes(int nameStringRes);

    public void showGenericError();

    /**
     * Asks the screen to get the user to confirm removal of the card.
     */
    void requestConfirmationForRemoveCard();

    public EditCardDetailsViewModel getEditCardDetailsViewModel();

    public EditCardDetailsViewInput getViewInput();
}
