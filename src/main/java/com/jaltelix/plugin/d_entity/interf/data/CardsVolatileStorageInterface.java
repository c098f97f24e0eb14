/*
 * Declares a store for the add-loyalty-card flow and for wallet data. Callers read the flow
 * through getAddLoyaltyCardFlowDM and change its token, card number, required field count, prompts
 * and verification tries through the setters. The same store keeps the last validated card and the
 * wallet, from which a payment card can be removed.
 */
package com.jaltelix.plugin.d_entity.interf.data;

import com.jaltelix.plugin.d_entity.bean.bl.AddLoyaltyCardDM;
import com.jaltelix.plugin.d_entity.bean.bl.CardValidationDM;
import com.jaltelix.plugin.d_entity.bean.bl.PaymentCardDM;
import com.jaltelix.plugin.d_entity.bean.bl.PromptSetDM;
import com.jaltelix.plugin.d_entity.bean.bl.WalletDM;

import java.util.Map;

public interface CardsVolatileStorageInterface {
    AddLoyaltyCardDM getAddLoyaltyCardFlowDM();

    void setAddLoyaltyCardToken(String token);

    void setAddLoyaltyCardNumber(String value);

    void setLastValidatedCard(CardValidationDM cardValidationDM);

    /**
     * The tries counter has two calls: one lowers it by a step and the other restores it.
     */
    void decreaseRemainingVerificationTries();
    void resetAddLoyaltyCardVerificationTries();

    void setRequiredFields(int value);

    void setAddLoyaltyCardPrompts(PromptSetDM promptSetDM);

    /**
     * Takes a map of new values to apply to the prompts given earlier through
     * setAddLoyaltyCardPrompts.
     */
    void updateAddLoyaltyCardPrompts(Map<String, String> values);

    void resetAddLoyaltyCard();

    CardValidationDM getLastValidatedCard();

    void removePaymentCard(PaymentCardDM paymentCardDM);

    WalletDM cloneWalletDM();

    void setWalletDm(WalletDM walletDM);
}
