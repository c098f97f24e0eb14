/*
 * Int constants numbering the fueling workflow steps from 0 to 9. FuelingFlowDM.fuelingStep starts
 * at 0, which is START_FUELING_STEP. The annotation is kept in source only.
 */
package com.jaltelix.plugin.d_entity.bean.bl;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface FuelingStepType {
  int START_FUELING_STEP = 0;
  int SELECT_PAYMENT_STEP = 1;
  int CHOOSE_PRODUCTS_STEP = 2;
  int STATIC_PROMPTS_STEP = 3;
  int DYNAMIC_PROMPTS_STEP = 4;
  int CASH_ADVANCE_STEP = 5;
  int ADDITIONAL_PRODUCTS_STEP = 6;
  int VERIFICATION_CODE_STEP = 7;
  int FUELING_PROGRESS_STEP = 8;
  int FUELING_COMPLETE_STEP = 9;
}
