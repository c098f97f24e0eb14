/*
 * Loads receipts from the kiosk use case on attach and on every refresh, and maps each one into a
 * ReceiptInfo for the list. The busy state covers each load, and an error shows a generic message.
 * Selecting a receipt only asks the view to show it, and startFueling only navigates.
 */
package com.jaltelix.plugin.b_adapter.presenter.wallet.receipt.list;

import com.jaltelix.plugin.b_adapter.presenter.BasePresenter;
import com.jaltelix.plugin.c_business.receipt.KioskUseCase;
import com.jaltelix.plugin.d_entity.bean.bl.LocationDM;
import com.jaltelix.plugin.d_entity.bean.bl.ReceiptDM;
import com.jaltelix.plugin.d_entity.bean.bl.ReceiptsDM;
import com.jaltelix.plugin.d_entity.bean.ui.ReceiptInfo;
import com.jaltelix.util.toothpick.PresenterSingleton;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@PresenterSingleton
public class WalletReceiptPresenterImpl extends BasePresenter<WalletReceiptView> implements WalletReceiptPresenter {

    @Inject
    KioskUseCase kioskUseCase;

    @Override
    public void attachView(WalletReceiptView view) {
        super.attachView(view);
        analyticsUseCase.logState("Receipts Screen");
        onRefresh();
    }

    @Override
    public void onRefresh() {
        view.setBusy(true);
        manageSubscription(kioskUseCase.getReceipts().subscribe(this::onReceipts, throwable -> {
            view.setBusy(false);
            view.showGenericError();
        }));
    }

    private void onReceipts(ReceiptsDM receiptsDM) {
        // A new list is built on each load, so the view receives a full replacement.
        List<ReceiptInfo> receipts = new ArrayList<>();
        for (ReceiptDM receipt : receiptsDM.getReceipts()) {
            // A receipt with no location gets null for its description, address, city, state and
            // postal code instead of failing.
            LocationDM location = receipt.getLocation();
            // The arguments are positional: transaction id, date, the five location fields, total,
            // then the receipt HTML.
            receipts.add(new ReceiptInfo(receipt.getTransactionId(), receipt.getDate(),
                    location == null ? null : location.getDescription(),
                    location == null ? null : location.getAddress(),
                    location == null ? null : location.getCity(),
                    location == null ? null : location.getState(),
                    location == null ? null : location.getPostalCode(),
                    receipt.getTotal(), receipt.getReceiptHtml()));
        }
        view.setBusy(false);
        view.setReceipts(receipts);
    }

    @Override
    public void onReceiptSelected(ReceiptInfo receiptInfo) {
        view.showReceipt(receiptInfo);
    }

    @Override
    public void startFueling() {
        view.goToFueling();
    }
}
