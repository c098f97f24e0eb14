/*
 * Contract for the card-entry screen. Through it the presenter reads the input and
 * EnterCardViewModel, configures the form and drives navigation, alerts and validation outcomes.
 */
package com.jaltelix.plugin.b_adapter.presenter.wallet.card.add.enter;

import com.jaltelix.plugin.d_entity.bean.ui.CardTypeInfo;
import com.jaltelix.plugin.d_entity.bean.ui.PromptInfo;

import java.util.List;

public interface EnterCardView {

    EnterCardViewInput getViewInput();
    EnterCardViewModel getEnterCardViewModel();

    void setBusy(boolean b);

    void setTitle(int titleStrResId);
    void setCardNumberAndName(String cardNumber, String cardName);
    void setCardNumberMaxLength(int maxLength);
    /**
     * Takes a string resource id to force a card name, or null to leave the name open, as the
     * payment path passes.
     */
    void setCardNameForced(Integer cardNameStrResId);
    void setCanSaveCardAndName(boolean canSaveCardAndName);

    void gotoDemographicPrompts();
    void gotoPaymentPrompts(List<PromptInfo> promptInfoList);
    void gotoBinOptions(List<CardTypeInfo> cardTypeInfoList);
    void goToVerifyAccount();

    void showGenericError();
    void showAlreadyInWalletAlert();
    void showWrongNicknameAlert();
    void showSimilarPaymentCardAlert();
    void showRetryMessage();
    void showAlert(int stringResId);

    void paymentCardValidated();
    void loyaltyCardValidated(String loyaltyToken);

    /**
     * Resolves a string resource id to text; the presenter uses it for the prompt date format.
     */
    String getStrRes(int stringResId);
}
