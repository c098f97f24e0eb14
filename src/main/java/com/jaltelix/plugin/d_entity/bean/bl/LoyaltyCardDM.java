/*
 * Loyalty card type that adds nothing to CardDM's id, number and name.
 */
package com.jaltelix.plugin.d_entity.bean.bl;

public class LoyaltyCardDM extends CardDM{

  public LoyaltyCardDM(String id, String number, String name) {
    super(id, number, name);
  }
}
