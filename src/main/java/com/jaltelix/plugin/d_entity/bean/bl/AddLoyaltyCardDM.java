/*
 * Tracks a card number and token, the user's prompt set, how many answered prompts to pick and the
 * verification tries left. Prompt updates go through the shared PromptSetDM.
 */
package com.jaltelix.plugin.d_entity.bean.bl;

import com.jaltelix.util.ui.StringUtils;

import java.util.Map;

/**
 * This model holds data relevant to the workflow to add a loyalty card.
 */
public class AddLoyaltyCardDM {

  public AddLoyaltyCardDM() {

  }

  public static final int PFJ_MOBILE_SOURCE = 1;
  public static final int MAX_VERIFICATION_TURNS = 3;
  public String cardNumber;
  public String cardToken;
  public Integer source = PFJ_MOBILE_SOURCE;
  public String locationId = "";
  public int requiredFields;
  /**
   * Starts at MAX_VERIFICATION_TURNS (3) and resetVerificationTries restores that value.
   */
  public int remainingVerificationTries = MAX_VERIFICATION_TURNS;
  public PromptSetDM prompts;

  public AddLoyaltyCardDM(String cardNumber, Boolean woiEnabled, String cardToken, PromptSetDM promptSet) {
    this.cardNumber = cardNumber;
    this.cardToken = cardToken;
    this.prompts = promptSet;
  }

  public void updatePrompts(Map<String, String> prompts) {
    this.prompts.updatePrompts(prompts);
  }

  public PromptSetDM getPrompts() {
    return prompts;
  }

  /**
   * Walks prompts in getAllOrdered order and keeps the first requiredFields ones that have a
   * non-empty result. For example, requiredFields 2 with answers on prompts 1, 3 and 4 yields
   * prompts 1 and 3. With requiredFields 0 the size check stops at once and the set is empty.
   */
  public PromptSetDM getRequiredAnsweredPrompts() {
    PromptSetDM selectedPrompts = new PromptSetDM();
    for (PromptDM prompt : this.prompts.getAllOrdered()) {
      if (selectedPrompts.size() == requiredFields) break;
      if (!StringUtils.isEmpty(prompt.result)) {
        selectedPrompts.putPrompt(prompt.name, prompt);
      }
    }
    return selectedPrompts;
  }

  public void resetVerificationTries() {
    remainingVerificationTries = MAX_VERIFICATION_TURNS;
  }
}
