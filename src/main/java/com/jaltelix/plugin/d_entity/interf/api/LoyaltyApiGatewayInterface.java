/*
 * RxJava contract for loyalty data covering the loyalty account, its cards, adding a card,
 * identity verification, a list of states, card status and profile updates, with every call
 * returning an Observable.
 */
package com.jaltelix.plugin.d_entity.interf.api;

import com.jaltelix.plugin.d_entity.bean.bl.AccountVerifyDM;
import com.jaltelix.plugin.d_entity.bean.bl.AddLoyaltyCardDM;
import com.jaltelix.plugin.d_entity.bean.bl.LoyaltyCardStatusDM;
import com.jaltelix.plugin.d_entity.bean.bl.LoyaltyDM;
import com.jaltelix.plugin.d_entity.bean.bl.ProfileDM;
import com.jaltelix.plugin.d_entity.bean.bl.PromptSetDM;
import com.jaltelix.plugin.d_entity.bean.bl.WalletDM;

import java.util.List;

import rx.Observable;

public interface LoyaltyApiGatewayInterface {
  Observable<LoyaltyDM> getLoyalty();

  Observable<WalletDM> getLoyaltyCards();

  Observable<Boolean> addLoyaltyCard(AddLoyaltyCardDM addLoyaltyCardDM);

  /**
   * Both verify calls yield an AccountVerifyDM; the second one takes a token string plus a
   * PromptSetDM instead of name fields.
   */
  Observable<AccountVerifyDM> verifyAccount(String firstName, String lastName, String societyNumber);

  Observable<AccountVerifyDM> verifyDemographicFields(String token, PromptSetDM promptSet);

  Observable<List<String>> getStates();

  Observable<LoyaltyCardStatusDM> getCardStatus(String cardNumber);

  /**
   * Observable<Void> reports only completion or error, and any item it emits carries no meaning.
   */
  Observable<Void> updateProfile(ProfileDM profileDM);
}
