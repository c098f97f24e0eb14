/*
 * Keeps card state in memory, split by the string AuthProvider reports as the logged-in user. Each
 * public method goes through getUserData, which finds or creates that user's UserData holder.
 * Switching users therefore swaps the wallet, last validated card and add-loyalty-card flow
 * without clearing the earlier user's values. The add-loyalty-card methods act on one
 * AddLoyaltyCardDM, which resetAddLoyaltyCard replaces with a fresh object.
 */
package com.jaltelix.plugin.a_android.storage.memory;

import com.jaltelix.plugin.d_entity.bean.bl.AddLoyaltyCardDM;
import com.jaltelix.plugin.d_entity.bean.bl.CardValidationDM;
import com.jaltelix.plugin.d_entity.bean.bl.PaymentCardDM;
import com.jaltelix.plugin.d_entity.bean.bl.PromptSetDM;
import com.jaltelix.plugin.d_entity.bean.bl.WalletDM;
import com.jaltelix.plugin.d_entity.interf.data.AuthProvider;
import com.jaltelix.plugin.d_entity.interf.data.CardsVolatileStorageInterface;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class CardsMemoryStorage implements CardsVolatileStorageInterface {
    @Inject
    AuthProvider authProvider;
    /**
     * Entries are added but never removed, so each user's holder stays for the life of this
     * instance.
     */
    private Map<String, UserData> userDataMap = new HashMap<>();

    @Override
    public WalletDM cloneWalletDM() {
        // Returns a new WalletDM built from the stored one, not the stored reference, whereas
        // setWalletDm keeps its argument as given.
        return new WalletDM(getUserData().walletDM);
    }

    @Override
    public void setWalletDm(WalletDM walletDM) {
        getUserData().walletDM = walletDM;
    }

    @Override
    public void setLastValidatedCard(CardValidationDM cardValidationDM) {
        getUserData().cardValidation = cardValidationDM;
    }

    @Override
    public CardValidationDM getLastValidatedCard() {
        return getUserData().cardValidation;
    }

    // State is kept per logged-in user and created on first access.
    private UserData getUserData() {
        if (!userDataMap.containsKey(authProvider.getLoggedInUser())) {
            userDataMap.put(authProvider.getLoggedInUser(), new UserData());
        }
        return userDataMap.get(authProvider.getLoggedInUser());
    }

    @Override
    public AddLoyaltyCardDM getAddLoyaltyCardFlowDM() {
        return getUserData().addLoyaltyCardDM;
    }

    @Override
    public void setAddLoyaltyCardNumber(String cardNumber) {
        getUserData().addLoyaltyCardDM.cardNumber = cardNumber;
    }

    @Override
    public void resetAddLoyaltyCard() {
        getUserData().addLoyaltyCardDM = new AddLoyaltyCardDM();
    }

    @Override
    public void setAddLoyaltyCardToken(String token) {
        // Writes into whatever flow object is current; after resetAddLoyaltyCard, values set
        // before the reset are gone.
        getAddLoyaltyCardFlowDM().cardToken = token;
    }

    @Override
    public void updateAddLoyaltyCardPrompts(Map<String, String> prompts) {
        getAddLoyaltyCardFlowDM().updatePrompts(prompts);
    }

    @Override
    public void setAddLoyaltyCardPrompts(PromptSetDM promptSet) {
        getAddLoyaltyCardFlowDM().prompts = promptSet;
    }

    @Override
    public void decreaseRemainingVerificationTries() {
        // No lower bound is checked here; resetAddLoyaltyCardVerificationTries leaves the reset
        // itself to AddLoyaltyCardDM.
        getAddLoyaltyCardFlowDM().remainingVerificationTries--;
    }

    @Override
    public void setRequiredFields(int requiredFields) {
        getAddLoyaltyCardFlowDM().requiredFields = requiredFields;
    }

    @Override
    public void removePaymentCard(PaymentCardDM card) {
        getUserData().walletDM.removePaymentCard(card);
    }

    @Override
    public void resetAddLoyaltyCardVerificationTries() {
        getAddLoyaltyCardFlowDM().resetVerificationTries();
    }

    private static class UserData {
        /**
         * Starts as a default WalletDM, so cloneWalletDM and removePaymentCard have an object
         * before setWalletDm is ever called.
         */
        private volatile WalletDM walletDM = new WalletDM();
        private volatile CardValidationDM cardValidation;
        /**
         * Starts as a fresh flow, as resetAddLoyaltyCard leaves it, so the add-loyalty-card
         * setters work before any reset.
         */
        private volatile AddLoyaltyCardDM addLoyaltyCardDM = new AddLoyaltyCardDM();
    }
}
