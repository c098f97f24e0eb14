/*
 * Screen operations the receipt list presenter drives: fill the list, open one receipt, toggle
 * busy state, report an error, start fueling.
 */
package com.jaltelix.plugin.b_adapter.presenter.wallet.receipt.list;

import com.jaltelix.plugin.d_entity.bean.ui.ReceiptInfo;

import java.util.List;

public interface WalletReceiptView {


	void setReceipts(List<ReceiptInfo> receiptInfos);

	void showReceipt(ReceiptInfo receiptInfo);

	void setBusy(boolean isBusy);

	void showGenericError();

	void goToFueling();
}
