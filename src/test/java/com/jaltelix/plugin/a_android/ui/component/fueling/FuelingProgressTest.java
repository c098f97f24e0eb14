/*
 * Drives one fueling transaction end to end through the UI, starting from the code screen that
 * fuelToCode returns. The test changes the transaction's status on the backend, then waits for the
 * screen to follow: first to the progress gauge, then to the completed state with a receipt
 * button. The receipt opens only after setPin. Sending it by e-mail is checked both in the backend
 * outbox and in the notice dialog.
 */
package com.jaltelix.plugin.a_android.ui.component.fueling;

import android.app.AlertDialog;
import android.view.View;

import com.jaltelix.plugin.R;
import com.jaltelix.plugin.a_android.ui.component.StationUiTestBase;
import com.jaltelix.plugin.a_android.ui.component.frame.FrameActivity;
import com.jaltelix.plugin.a_android.ui.component.fueling.progress.FuelingProgressFragment;
import com.jaltelix.plugin.a_android.ui.component.wallet.receipt.view.WalletViewReceiptActivity;

import org.junit.Test;

import standin.plugin.PluginBackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class FuelingProgressTest extends StationUiTestBase {

    /**
     * The pump starting moves the code screen to the progress gauge; the payment
     * completes it; its receipt opens behind the PIN and is e-mailed.
     */
    @Test
    public void progressCompletionReceiptEmailed() {
        FrameActivity frame = fuelToCode();
        long id = transaction().id;

        // Only the backend status is changed here, so the wait below is what shows the screen
        // switched to the progress fragment by itself.
        backend.setTransactionStatus(id, PluginBackendStandIn.TX_IN_PROGRESS);
        waitForContent(frame, FuelingProgressFragment.class);
        waitFor("fueling shown", () -> frame.getString(R.string.pfj_uc_fueling).equals(text(frame, R.id.tv_status)));

        backend.setTransactionStatus(id, PluginBackendStandIn.TX_PAID);
        waitFor("receipt offered", () -> frame.findViewById(R.id.btn_receipt).getVisibility() == View.VISIBLE);
        assertEquals(frame.getString(R.string.pfj_fueling_complete), text(frame, R.id.tv_status));

        click(frame, R.id.btn_receipt);
        WalletViewReceiptActivity receipt = setPin(frame, WalletViewReceiptActivity.class);
        waitFor("receipt shown", () -> String.valueOf(((android.widget.TextView) receipt.findViewById(R.id.tv_receipt)).getText()).contains("Diesel #2"));

        click(receipt, R.id.btn_email);
        waitForDialog("send question").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The outbox entry is the user, then " mobile:", then the transaction id, so for id 9001
        // it would read USER + " mobile:9001".
        waitFor("sent", () -> backend.outbox.contains(USER + " mobile:" + id));
        assertTrue(messageOf(waitForDialog("sent notice")).contains(USER));
    }
}
