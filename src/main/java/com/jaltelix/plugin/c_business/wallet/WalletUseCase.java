/*
 * Declares loyalty-card and payment-card operations for a wallet. Twelve of its twenty methods
 * return RxJava 1 Observables. The other eight return plain values or nothing, so any state they
 * set is held by the implementation.
 */
package com.jaltelix.plugin.c_business.wallet;

import com.jaltelix.plugin.d_entity.bean.bl.CardValidationDM;
import com.jaltelix.plugin.d_entity.bean.bl.LoyaltyCardStatusDM;
import com.jaltelix.plugin.d_entity.bean.bl.PaymentCardDM;
import com.jaltelix.plugin.d_entity.bean.bl.PromptSetDM;
import com.jaltelix.plugin.d_entity.bean.bl.WalletDM;

import java.util.Map;

import rx.Observable;

public interface WalletUseCase {

    Observable<WalletDM> getWallet();
    Observable<WalletDM> fetchWallet();

    Observable<LoyaltyCardStatusDM> getLoyaltyCardStatus();

    PromptSetDM getDemographicFields();

    /**
     * beginAddLoyaltyCard and setLoyaltyCardNumber return nothing, and addLoyaltyCard takes no
     * arguments, so the card it adds comes from implementation state rather than from its
     * parameters.
     */
    void beginAddLoyaltyCard();

    void setLoyaltyCardNumber(String cardNumber);

    Observable<Boolean> verifyAccount(String loyaltyNumber, String postalCode);

    boolean canVerifyDemographicFields();

    Observable<Boolean> verifyDemographicFields(Map<String, String> demographicAnswers);

    Observable<Boolean> addLoyaltyCard();

    Observable<PaymentCardDM> getPaymentCard(String paymentToken);

    Observable<Void> removePaymentCard(String paymentToken);

    boolean similarPaymentCardExists(String paymentToken);

    Observable<CardValidationDM> validatePaymentCardByNumber(String cardNumber);

    /**
     * Takes no arguments, so whatever it validates comes from implementation state rather than
     * from its parameters.
     */
    Observable<CardValidationDM> validatePaymentCardByType();

    void cardValidationChooseType(int index);

    void paymentCardValidationAnswerPrompts(Map<String, String> answers);

    Observable<Void> addPaymentCard(String cardValidationToken, String cardCvv, String nickname);

    /**
     * Unlike the add path, an update passes token, CVV, nickname and prompt answers together in
     * one call.
     */
    Observable<Void> updatePaymentCard(String paymentToken, String cardCvv, String nickname, Map<String, String> answers);

    int getRequiredDemographicFields();
}
