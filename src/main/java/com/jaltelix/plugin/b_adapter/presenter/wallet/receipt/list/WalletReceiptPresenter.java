/*
 * Presenter contract for the wallet receipt list; it handles a chosen receipt, a refresh request
 * and a request to start fueling.
 */
package com.jaltelix.plugin.b_adapter.presenter.wallet.receipt.list;

import com.jaltelix.plugin.b_adapter.presenter.Presenter;
import com.jaltelix.plugin.d_entity.bean.ui.ReceiptInfo;
import com.jaltelix.util.toothpick.PresenterSingleton;

@PresenterSingleton
public interface WalletReceiptPresenter extends Presenter<WalletReceiptView> {

	public void onReceiptSelected(ReceiptInfo receiptInfo);

	public void onRefresh();

	public void startFueling();

}
