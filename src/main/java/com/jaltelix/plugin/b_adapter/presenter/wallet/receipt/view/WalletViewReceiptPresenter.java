/*
 * Presenter contract for a single receipt screen, which offers to email the receipt or send it.
 */
package com.jaltelix.plugin.b_adapter.presenter.wallet.receipt.view;

import com.jaltelix.plugin.b_adapter.presenter.Presenter;
import com.jaltelix.util.toothpick.PresenterSingleton;

@PresenterSingleton
public interface WalletViewReceiptPresenter extends Presenter<WalletViewReceiptView> {

	void emailReceipt();

	void sendReceipt();

}
