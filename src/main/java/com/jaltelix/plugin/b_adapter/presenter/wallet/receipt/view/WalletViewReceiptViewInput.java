/*
 * Input for the single receipt screen. It holds the receipt to show and where the receipt was
 * opened from, either RECEIPT_SOURCE_WALLET or RECEIPT_SOURCE_TRANSACTION. receiptSource stays 0,
 * which matches neither constant, until setReceiptSource is called.
 */
package com.jaltelix.plugin.b_adapter.presenter.wallet.receipt.view;

import com.jaltelix.plugin.d_entity.bean.ui.ReceiptInfo;
import com.jaltelix.util.type.BundleSerializable;

public class WalletViewReceiptViewInput extends BundleSerializable {

	public static final int RECEIPT_SOURCE_WALLET = 1;
	public static final int RECEIPT_SOURCE_TRANSACTION = 2;

	private int receiptSource;
	private ReceiptInfo receiptInfo;

	public ReceiptInfo getReceiptInfo() {
		return receiptInfo;
	}

	public void setReceipt(ReceiptInfo receiptInfo) {
		this.receiptInfo = receiptInfo;
	}

	public int getReceiptSource() {
		return receiptSource;
	}

	public void setReceiptSource(int receiptSource) {
		this.receiptSource = receiptSource;
	}
}
