/*
 * Lint-only set of int ids for the sections of the fueling screen. With SOURCE retention they are
 * plain ints at runtime.
 */
package com.jaltelix.plugin.d_entity.bean.ui;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({(FuelingUiSection.START_FUELING), (FuelingUiSection.SELECT_PAYMENT), (FuelingUiSection.CHOOSE_PRODUCTS), (FuelingUiSection.FUELING_PROMPTS), (FuelingUiSection.VERIFICATION_CODE), (FuelingUiSection.FUELING_PROGRESS)})
@Retention(RetentionPolicy.SOURCE)
public @interface FuelingUiSection {
    // The values run 0 to 5 with no gaps, so they can index an array or pager of six entries.
    int START_FUELING = 0;
    int SELECT_PAYMENT = 1;
    int CHOOSE_PRODUCTS = 2;
    int FUELING_PROMPTS = 3;
    int VERIFICATION_CODE = 4;
    int FUELING_PROGRESS = 5;
}
