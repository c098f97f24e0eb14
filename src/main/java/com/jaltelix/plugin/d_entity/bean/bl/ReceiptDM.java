/*
 * Holds one receipt's transaction id, location, date, total and HTML, readable only through
 * getters.
 */
package com.jaltelix.plugin.d_entity.bean.bl;

import java.util.Date;

public class ReceiptDM {

  private LocationDM location;
  private Date date;
  private String total;
  private String receiptHtml;
  private final int transactionId;

  public ReceiptDM(int transactionId, LocationDM location, Date date, String total, String receiptHtml) {
    this.transactionId = transactionId;
    this.location = location;
    // The date is cloned here on the way in and in getDate on the way out, because Date is
    // mutable. Sharing it would let callers change the stored value; null stays null.
    this.date = (date == null ? null : (Date) date.clone());
    this.total = total;
    this.receiptHtml = receiptHtml;
  }

  public String getTotal() {
    return total;
  }

  public LocationDM getLocation() {
    return location;
  }

  public Date getDate() {
    return (date == null ? null : (Date) date.clone());
  }

  public String getReceiptHtml() {
    return receiptHtml;
  }

  public int getTransactionId() {
    return transactionId;
  }

}
