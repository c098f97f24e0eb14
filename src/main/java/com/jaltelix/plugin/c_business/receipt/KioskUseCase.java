/*
 * Declares RxJava Observable operations that load a ReceiptsDM and email one transaction's
 * receipt.
 */
package com.jaltelix.plugin.c_business.receipt;

import com.jaltelix.plugin.d_entity.bean.bl.ReceiptsDM;

import rx.Observable;

public interface KioskUseCase {

    Observable<ReceiptsDM> getReceipts();

    Observable<Void> emailReceipt(long transactionID);
}
