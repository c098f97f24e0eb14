/*
 * Lint-only set of allowed card type ints, loyalty (1) and payment (2); with SOURCE retention it
 * leaves no trace at runtime.
 */
package com.jaltelix.plugin.d_entity.bean.ui;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({(CardType.CARD_TYPE_LOYALTY), (CardType.CARD_TYPE_PAYMENT)})
@Retention(RetentionPolicy.SOURCE)
public @interface CardType {
    int CARD_TYPE_LOYALTY = 1;
    int CARD_TYPE_PAYMENT = 2;
}
