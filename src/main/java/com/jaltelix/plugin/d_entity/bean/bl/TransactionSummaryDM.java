/*
 * Pairs a transaction id with its receipt HTML.
 */
package com.jaltelix.plugin.d_entity.bean.bl;

public class TransactionSummaryDM {

  public String receiptHtml;
  public int transactionId;

  public TransactionSummaryDM(String receiptHtml, int transactionId) {
    this.receiptHtml = receiptHtml;
    this.transactionId = transactionId;
  }
}
