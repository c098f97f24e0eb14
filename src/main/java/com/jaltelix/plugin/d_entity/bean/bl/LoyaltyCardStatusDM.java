/*
 * Describes the outcome of a loyalty card check. The constructor used decides whether it carries a
 * LoyaltyCardStatusType code or an already-in-wallet flag. The card token, prompts and required
 * field count are set afterwards.
 */
package com.jaltelix.plugin.d_entity.bean.bl;

import java.util.Objects;

/**
 * Represents loyalty status (@see LoyaltyCardStatusType)
 */

public class LoyaltyCardStatusDM {

  private String cardToken;
  private Integer cardStatus;
  private boolean alreadyInWallet;
  private PromptSetDM prompts;
  private int requciredFields;

  /**
   * This constructor leaves alreadyInWallet false.
   */
  public LoyaltyCardStatusDM(Integer status) {
    cardStatus = status;
  }

  /**
   * This constructor leaves cardStatus null.
   */
  public LoyaltyCardStatusDM(boolean inWallet) {
    alreadyInWallet = inWallet;
  }

  public Integer getCardStatus() {
    return cardStatus;
  }

  public String getCardToken() {
    return cardToken;
  }

  public void setCardToken(String cardToken) {
    this.cardToken = cardToken;
  }

  public boolean isAlreadyInWallet() {
    return alreadyInWallet;
  }

  /**
   * cardStatus, cardToken and prompts may be null, here and in hashCode.
   * requiredFields is not compared.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    LoyaltyCardStatusDM that = (LoyaltyCardStatusDM) o;
    return alreadyInWallet == that.alreadyInWallet
        && Objects.equals(cardStatus, that.cardStatus)
        && Objects.equals(cardToken, that.cardToken)
        && Objects.equals(prompts, that.prompts);
  }

  @Override
  public int hashCode() {
    // The hash uses the same four fields that equals compares, so equal statuses hash alike as
    // long as PromptSetDM keeps its own equals and hashCode consistent.
    int result = Objects.hashCode(cardStatus);
    result = 31 * result + Objects.hashCode(cardToken);
    result = 31 * result + (alreadyInWallet ? 1 : 0);
    result = 31 * result + Objects.hashCode(prompts);
    return result;
  }

  public void setPrompts(PromptSetDM prompts) {
    this.prompts = prompts;
  }

  /**
   * Returns false for a null or empty prompt set.
   */
  public boolean hasPrompts() {
    return prompts != null && prompts.size() > 0;
  }

  public PromptSetDM getPrompts() {
    return prompts;
  }

  /**
   * Returns 0 until setRequiredFields is called.
   */
  public int getRequiredFields() {
    return requciredFields;
  }

  public void setRequiredFields(int requiredFields) {
    this.requciredFields = requiredFields;
  }
}
