/*
 * Holds the receipt list shown on screen. setReceipts replaces the contents of one list object, so
 * a reference returned by getReceiptInfos sees each update.
 */
package com.jaltelix.plugin.b_adapter.presenter.wallet.receipt.list;

import com.jaltelix.plugin.d_entity.bean.ui.ReceiptInfo;

import java.util.ArrayList;
import java.util.List;

public class WalletReceiptsViewModel {

	private List<ReceiptInfo> receiptInfos = new ArrayList<>();

	public List<ReceiptInfo> getReceiptInfos() {
		return receiptInfos;
	}

	public void setReceipts(List<ReceiptInfo> receiptInfos) {
		this.receiptInfos.clear();
		this.receiptInfos.addAll(receiptInfos);
	}
}
