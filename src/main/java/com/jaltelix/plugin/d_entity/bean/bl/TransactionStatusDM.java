/*
 * Carries the status of one transaction, a recall code with its timeout in minutes, and whether a
 * receipt is available.
 */
package com.jaltelix.plugin.d_entity.bean.bl;

public class TransactionStatusDM {

  public Long transactionId;
  public Integer status;
  public final Integer locationId;
  public String recallCode;
  public Integer recallCodeTimeoutMin;
  public Boolean isReceiptAvailable;
  /**
   * The constructor does not set this, so it stays null until assigned directly.
   */
  public String receiptHtml;

  public TransactionStatusDM(Long transactionId, Integer status, Integer locationId, String recallCode, Integer recallCodeTimeoutMin, Boolean isReceiptAvailable) {
    this.transactionId = transactionId;
    this.status = status;
    this.locationId = locationId;
    this.recallCode = recallCode;
    this.recallCodeTimeoutMin = recallCodeTimeoutMin;
    this.isReceiptAvailable = isReceiptAvailable;
  }

}
