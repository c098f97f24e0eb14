/*
 * Asynchronous receipt access that fetches last month's receipts for a location id or emails one
 * receipt.
 */
package com.jaltelix.plugin.d_entity.interf.api;

import com.jaltelix.plugin.d_entity.bean.bl.ReceiptsDM;

import rx.Observable;

public interface KioskApiGatewayInterface {
  Observable<ReceiptsDM> getLastMonthReceipts(String searchLocationId);

  Observable<Void> emailReceipt(long receiptId);
}
