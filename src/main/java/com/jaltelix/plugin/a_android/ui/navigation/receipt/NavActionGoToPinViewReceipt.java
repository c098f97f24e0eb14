/*
 * Builds the navigation to the receipt view, routed through PIN entry whenever the navigation
 * controller asks for a PIN check. The constructor stores the receipt in a shared view input.
 * Subclass constructors then set the receipt source on that input, before getNavigationIntent
 * reads it into the bundle.
 */
package com.jaltelix.plugin.a_android.ui.navigation.receipt;

import android.app.Activity;
import android.content.Intent;

import com.jaltelix.plugin.a_android.ui.NavActionBase;
import com.jaltelix.plugin.a_android.ui.component.pin.PinActivity;
import com.jaltelix.plugin.a_android.ui.component.wallet.receipt.view.WalletViewReceiptActivity;
import com.jaltelix.plugin.b_adapter.presenter.pin.PinViewInput;
import com.jaltelix.plugin.b_adapter.presenter.wallet.receipt.view.WalletViewReceiptViewInput;
import com.jaltelix.plugin.d_entity.bean.ui.ReceiptInfo;

public abstract class NavActionGoToPinViewReceipt extends NavActionBase {

    /**
     * Protected so subclass constructors can set the receipt source after super() has stored the
     * receipt.
     */
    protected final WalletViewReceiptViewInput viewInput = new WalletViewReceiptViewInput();

    public NavActionGoToPinViewReceipt(Activity sourceActivity, ReceiptInfo receiptInfo) {
        super(sourceActivity, false);
        viewInput.setReceipt(receiptInfo);
    }

    @Override
    protected Intent getNavigationIntent() {
        Intent viewReceiptIntent = new Intent(sourceActivity, WalletViewReceiptActivity.class);
        viewReceiptIntent.putExtras(viewInput.writeToBundle());

        Intent navigationAction;

        // Go through PIN entry first, then continue to the receipt
        if (navigationController.shouldCheckPin()) {
            navigationAction = new Intent(sourceActivity, PinActivity.class);
            navigationAction.putExtras(new PinViewInput(1).writeToBundle());
            // attachNextIntent receives the receipt intent already filled with the view input's
            // bundle, so the receipt screen gets the same data on the PIN path as on the direct
            // path.
            attachNextIntent(navigationAction, viewReceiptIntent);
        } else {
            // Without a PIN check, the receipt intent is returned on its own and the PIN screen is
            // skipped.
            navigationAction = viewReceiptIntent;
        }

        return navigationAction;
    }
}
