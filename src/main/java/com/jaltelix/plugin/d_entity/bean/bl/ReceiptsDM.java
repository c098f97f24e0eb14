/*
 * Gathers receipts in the order added. getReceipts returns the live list, so later adds show up in
 * it.
 */
package com.jaltelix.plugin.d_entity.bean.bl;

import java.util.ArrayList;
import java.util.List;

public class ReceiptsDM {

  private List<ReceiptDM> receiptDMs = new ArrayList<>();

  public List<ReceiptDM> getReceipts() {
    return receiptDMs;
  }

  public void add(ReceiptDM receiptDM) {
    receiptDMs.add(receiptDM);
  }

}
