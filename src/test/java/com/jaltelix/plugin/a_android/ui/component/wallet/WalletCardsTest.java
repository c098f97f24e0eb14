/*
 * Drives the wallet screen through its card lists: each test calls addFleetCard before openWallet,
 * then clicks rows of the payment and loyalty lists and waits for the frame's content fragment, or
 * a followed activity, to change. Assertions read row text and, after an edit, the user's record
 * in backend, so the path through the UI and the saved data are checked together. The loyalty card
 * is present in every test without being added here. The payment card exists only after
 * addFleetCard.
 */
package com.jaltelix.plugin.a_android.ui.component.wallet;

import android.app.AlertDialog;
import android.view.View;

import com.jaltelix.plugin.R;
import com.jaltelix.plugin.a_android.ui.component.StationUiTestBase;
import com.jaltelix.plugin.a_android.ui.component.frame.FrameActivity;
import com.jaltelix.plugin.a_android.ui.component.wallet.card.details.EditCardDetailsFragment;
import com.jaltelix.plugin.a_android.ui.component.wallet.card.details.ScanCardActivity;
import com.jaltelix.plugin.a_android.ui.component.wallet.card.details.ViewCardDetailsFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class WalletCardsTest extends StationUiTestBase {

    /**
     * The wallet's cards tab lists the payment card by its nickname and the loyalty card.
     */
    @Test
    public void cardListShowsPaymentAndLoyaltyCards() {
        addFleetCard();
        FrameActivity wallet = openWallet();
        // Rows are read by position; each list holds a single card in these tests, so index 0 is
        // that card.
        View payment = item(wallet, R.id.rv_payment_cards, 0);
        assertEquals("My fleet", text(payment, R.id.tv_card_name));
        // The row shows only part of the number, so the check is for the trailing digits rather
        // than equality with the whole number.
        assertTrue(text(payment, R.id.tv_card_number).contains("0123"));
        View loyalty = item(wallet, R.id.rv_loyalty_cards, 0);
        assertTrue(text(loyalty, R.id.tv_card_number).contains("0011"));
    }

    /**
     * The loyalty card viewed and scanned; the payment card (its number's last digits in the
     * head) given a new nickname and driver id, then the card deleted.
     */
    @Test
    public void viewScanEditDeleteCards() {
        addFleetCard();
        FrameActivity wallet = openWallet();

        // Scanning opens a separate activity, which follow picks up from the wallet; closing it
        // finishes only that activity and leaves the wallet underneath for the steps that follow.
        item(wallet, R.id.rv_loyalty_cards, 0).findViewById(R.id.tv_scan_card).performClick();
        ScanCardActivity scan = follow(wallet, ScanCardActivity.class);
        assertEquals("7000000000000011", text(scan, R.id.tv_card_number));
        click(scan, R.id.tv_close);
        assertTrue(scan.isFinishing());

        item(wallet, R.id.rv_payment_cards, 0).findViewById(R.id.card_details_container).performClick();
        waitForContent(wallet, EditCardDetailsFragment.class);
        // The edit view's head shows just the last four digits "0123", while the scan screen above
        // shows the loyalty number in full.
        assertEquals("0123", text(wallet, R.id.tv_card_number));
        // The prompt fields appear after the fragment itself, so the test waits for both before
        // writing into the first; indexing before they exist would fail.
        waitFor("card prompts", () -> promptFields(wallet.findViewById(R.id.prompts_view)).size() == 2);
        promptFields(wallet.findViewById(R.id.prompts_view)).get(0).setText("5555");
        type(wallet, R.id.et_nickname, "Work card");
        click(wallet, R.id.btn_update);
        // The update reaches the backend asynchronously, so the driver id of card "900" is polled;
        // the nickname is asserted only after this wait has shown the save landed.
        waitFor("driver id saved", () -> "5555".equals(backend.users.get(USER).paymentCards.get("900").answers.get("DriverId")));
        assertEquals("Work card", backend.users.get(USER).paymentCards.get("900").nickname);
        // After an update the frame returns to WalletFragment, and the row must not be clicked
        // again before that.
        waitForContent(wallet, WalletFragment.class);

        item(wallet, R.id.rv_payment_cards, 0).findViewById(R.id.card_details_container).performClick();
        waitForContent(wallet, EditCardDetailsFragment.class);
        click(wallet, R.id.btn_remove);
        // Removal asks for confirmation in an alert, and only its positive button goes on to
        // delete.
        waitForDialog("remove question").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("card removed", () -> backend.users.get(USER).paymentCards.isEmpty());
        waitForContent(wallet, WalletFragment.class);

        // With the payment card gone, the loyalty card still opens, but in the read-only
        // ViewCardDetailsFragment rather than the edit fragment.
        item(wallet, R.id.rv_loyalty_cards, 0).findViewById(R.id.card_details_container).performClick();
        waitForContent(wallet, ViewCardDetailsFragment.class);
        assertEquals("7000000000000011", text(wallet, R.id.tv_card_number));
    }

    /**
     * Back on a card's view returns to the wallet's list, where the card opens again.
     */
    @Test
    public void backFromCardViewReturnsToWallet() {
        addFleetCard();
        FrameActivity wallet = openWallet();
        item(wallet, R.id.rv_loyalty_cards, 0).findViewById(R.id.card_details_container).performClick();
        waitForContent(wallet, ViewCardDetailsFragment.class);
        wallet.onBackPressed();
        // Back pops the card view inside the same activity instead of finishing it, so the list is
        // still there to click again.
        assertFalse(wallet.isFinishing());
        item(wallet, R.id.rv_loyalty_cards, 0).findViewById(R.id.card_details_container).performClick();
        waitForContent(wallet, ViewCardDetailsFragment.class);
    }
}
