/*
 * Serializable state for the single receipt screen. It holds only the ReceiptInfo being shown,
 * which is null until setReceiptInfo is called.
 */
package com.jaltelix.plugin.b_adapter.presenter.wallet.receipt.view;

import com.jaltelix.plugin.d_entity.bean.ui.ReceiptInfo;

import java.io.Serializable;

public class WalletViewReceiptViewModel implements Serializable {

	private ReceiptInfo receiptInfo;

	public ReceiptInfo getReceiptInfo() {
		return receiptInfo;
	}

	public void setReceiptInfo(ReceiptInfo receiptInfo) {
		this.receiptInfo = receiptInfo;
	}
}
