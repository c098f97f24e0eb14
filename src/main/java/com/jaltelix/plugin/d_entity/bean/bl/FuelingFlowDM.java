package com.jaltelix.plugin.d_entity.bean.bl;

import java.util.List;

/**
 * This model holds data relevant to the workflow of the transaction.
 */

public class FuelingFlowDM {
  public long transactionId;
  public Integer locationId;
  /**
   * Starts at 0, START_FUELING_STEP in FuelingStepType.
   */
  public int fuelingStep = 0;

  public List<String> products;

  public PromptSetDM staticPrompts;
  public PromptSetDM dynamicPrompts;
  public String cardNumber;
  public String expirationDate;

  /**
   * Both prompt sets are null until assigned.
   */
  public PromptSetDM getAllPrompts() {
    return PromptSetDM.combineSets(staticPrompts, dynamicPrompts);
  }
}
