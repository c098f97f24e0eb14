/*
 * Int codes 0 to 6 for loyalty card states, stored in LoyaltyCardStatusDM's cardStatus. The
 * annotation is kept in source only.
 */
package com.jaltelix.plugin.d_entity.bean.bl;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface LoyaltyCardStatusType {
  int CARD_STATUS_INVALID = 0;
  int CARD_STATUS_NONEXISTANT = 1;
  int CARD_STATUS_INACTIVE = 2;
  int CARD_STATUS_ACTIVE = 3;
  int CARD_STATUS_REGISTERED = 4;
  int CARD_STATUS_ONLINE = 5;
  int CARD_STATUS_LOSTSTOLEN = 6;
}
