/*
 * Payment-card wallet contract. It lists cards, adds them, and removes or updates them by token.
 * It also fetches a card prototype and a prompt set for an integer status, and obtains a public
 * key.
 */
package com.jaltelix.plugin.d_entity.interf.api;

import com.jaltelix.plugin.d_entity.bean.bl.CardValidationDM;
import com.jaltelix.plugin.d_entity.bean.bl.PaymentCardDM;
import com.jaltelix.plugin.d_entity.bean.bl.PromptSetDM;
import com.jaltelix.plugin.d_entity.bean.bl.PublicKeyDM;
import com.jaltelix.plugin.d_entity.bean.bl.WalletDM;

import rx.Observable;

public interface VirtualWalletGatewayInterface {
  Observable<WalletDM> getPaymentCards();

  /**
   * Nine positional parameters, seven of them String, so argument order must match exactly because
   * the compiler cannot catch swapped strings.
   */
  Observable<PaymentCardDM> addPaymentCard(String token, int status, boolean isPrimaryCard, String scannedToken,
                                           String trackData, String trackMethod, String expiryDate, String cardNumberFirst6,
                                           PromptSetDM promptSet
  );

  Observable<Void> removePaymentCard(String token);

  Observable<PaymentCardDM> updatePaymentCard(String token, String verificationCode, PromptSetDM promptSet);

  /**
   * update is a boxed Boolean and may therefore be null, unlike the primitive isPrimaryCard flag
   * in addPaymentCard.
   */
  Observable<CardValidationDM> getPaymentCardPrototype(String prefix, int status, Boolean update);

  Observable<PromptSetDM> getPaymentCardPrompts(int status);

  Observable<PublicKeyDM> getPublicKey();
}
