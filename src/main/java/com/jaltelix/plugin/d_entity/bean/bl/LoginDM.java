package com.jaltelix.plugin.d_entity.bean.bl;

/**
 * Domain model that represents the start of a session
 */

public class LoginDM {

  public boolean hasOnGoingTransaction;
  public boolean mustResumeTransaction;

  /**
   * The two flags are stored independently, and nothing here links them.
   */
  public LoginDM(boolean hasOnGoingTransaction, boolean mustResumeTransaction) {
    this.hasOnGoingTransaction = hasOnGoingTransaction;
    this.mustResumeTransaction = mustResumeTransaction;
  }
}
