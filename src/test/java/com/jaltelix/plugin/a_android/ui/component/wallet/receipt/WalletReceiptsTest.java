/*
 * Opens the wallet on its receipts page, checks that the tab marker lies exactly over the right
 * tab, then follows the first receipt into its own activity and sends it by e-mail. The send is
 * confirmed in the backend's outbox, whose entry pairs the user with the kiosk receipt number.
 */
package com.jaltelix.plugin.a_android.ui.component.wallet.receipt;

import android.app.AlertDialog;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.jaltelix.plugin.R;
import com.jaltelix.plugin.a_android.ui.component.StationUiTestBase;
import com.jaltelix.plugin.a_android.ui.component.frame.FrameActivity;
import com.jaltelix.plugin.a_android.ui.component.wallet.receipt.view.WalletViewReceiptActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class WalletReceiptsTest extends StationUiTestBase {

    /**
     * The receipts tab, marked under its name, lists the kiosk receipt of the main loyalty
     * card; it opens and is e-mailed to the user.
     */
    @Test
    public void receiptListedViewedEmailed() {
        FrameActivity wallet = openWallet();
        ((ViewPager) wallet.findViewById(R.id.view_pager)).setCurrentItem(1, false);
        View marker = wallet.findViewById(R.id.tab_marker), tab = wallet.findViewById(R.id.tab_right);
        assertEquals(tab.getX(), marker.getX(), 0f);
        assertEquals(tab.getWidth(), marker.getWidth());
        View row = item(wallet, R.id.rv_receipts, 0);
        // The message argument carries the row's actual store text, so a failure shows what it
        // held.
        assertTrue(text(row, R.id.tv_store), text(row, R.id.tv_store).contains("Travel Center 301"));
        assertTrue(text(row, R.id.tv_total).contains("152.30"));

        row.performClick();
        WalletViewReceiptActivity receipt = follow(wallet, WalletViewReceiptActivity.class);
        // trim drops any surrounding whitespace so only the receipt heading is compared.
        assertEquals("Receipt 5551", text(receipt, R.id.tv_receipt).trim());

        click(receipt, R.id.btn_email);
        waitForDialog("send question").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The send runs after the dialog's positive button and not at once, so the outbox is
        // polled until the entry appears.
        waitFor("sent", () -> backend.outbox.contains(USER + " kiosk:5551"));
    }
}
