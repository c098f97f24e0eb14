/*
 * Operations on the single receipt screen. getViewInput gives the presenter the receipt and where
 * it came from.
 */
package com.jaltelix.plugin.b_adapter.presenter.wallet.receipt.view;

public interface WalletViewReceiptView {
	void setBusy(boolean setBusy);

	void showSuccessAlert(String message);

	void showFailAlert();

	void sendReceipt();

	void refreshUiForPin();

	WalletViewReceiptViewInput getViewInput();
}
