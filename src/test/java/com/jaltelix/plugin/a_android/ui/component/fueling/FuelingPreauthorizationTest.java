/*
 * Covers preauthorization step by step. After a card and a product are chosen, an empty driver id
 * is refused without creating a transaction. Valid card prompts then create the transaction, the
 * cash advance is declined and additional products are skipped, and the backend's transaction is
 * checked for its status, answers and products. The second test removes the AdditionalProducts
 * prompt from station 301, so a single continue on the cash advance reaches the code.
 */
package com.jaltelix.plugin.a_android.ui.component.fueling;

import android.app.AlertDialog;
import android.widget.EditText;

import com.jaltelix.plugin.R;
import com.jaltelix.plugin.a_android.ui.component.StationUiTestBase;
import com.jaltelix.plugin.a_android.ui.component.frame.FrameActivity;
import com.jaltelix.plugin.a_android.ui.component.fueling.card.SelectCardFragment;
import com.jaltelix.plugin.a_android.ui.component.fueling.code.FuelingCodeFragment;
import com.jaltelix.plugin.a_android.ui.component.fueling.product.ChooseProductFragment;
import com.jaltelix.plugin.a_android.ui.component.fueling.prompts.FuelingPromptsFragment;
import com.jaltelix.plugin.a_android.ui.component.fueling.start.StartFuelingFragment;

import org.junit.Test;

import java.util.List;

import standin.plugin.PluginBackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class FuelingPreauthorizationTest extends StationUiTestBase {

    /**
     * A card and a product chosen, the card's prompts answered (a missing driver id
     * refused), the station's extra prompts answered: the transaction is preauthorized and the
     * fueling code shown.
     */
    @Test
    public void cardProductPromptsPreauthorize() {
        // Same start as fuelToStationPrompts, spelled out so the refusal can be placed inside the
        // card prompts step.
        addFleetCard();
        FrameActivity frame = logIn();
        click(frame, R.id.nav_btn_2);
        waitForContent(frame, StartFuelingFragment.class);
        waitFor("start enabled", () -> frame.findViewById(R.id.btn_start_fueling).isEnabled());
        click(frame, R.id.btn_start_fueling);

        waitForContent(frame, SelectCardFragment.class);
        item(frame, R.id.rv_cards, 0).performClick();
        waitForContent(frame, ChooseProductFragment.class);
        item(frame, R.id.rv_products, 0).performClick();
        click(frame, R.id.btn_continue);

        waitForContent(frame, FuelingPromptsFragment.class);
        waitFor("card prompts", () -> promptFields(frame.findViewById(R.id.prompts_view)).size() == 2);
        // The first field holds the driver id; emptying it triggers the refusal.
        promptFields(frame.findViewById(R.id.prompts_view)).get(0).setText("");
        click(frame, R.id.btn_continue);
        AlertDialog refused = waitForDialog("missing driver id refused");
        // The message doubles as the assertion text, so a failure shows what the dialog said.
        assertTrue(messageOf(refused), messageOf(refused).contains("Driver ID"));
        refused.dismiss();
        // The refusal comes before any transaction is created on the backend.
        assertTrue(backend.transactions.isEmpty());

        List<EditText> fields = promptFields(frame.findViewById(R.id.prompts_view));
        fields.get(0).setText("4321");
        // This time the second card prompt gets a value too.
        fields.get(1).setText("120000");
        click(frame, R.id.btn_continue);

        // A transaction exists once valid card prompts are sent, and the station's prompts replace
        // the card ones.
        waitFor("station prompts", () -> !backend.transactions.isEmpty()
                && content(frame, FuelingPromptsFragment.class).getPrompts().get(0).name.equals("CashAdvance"));
        frame.findViewById(R.id.prompts_view).findViewById(R.id.cb_checkbox_no).performClick();
        // With no ticked, the remaining shown field is set to 0.
        promptFields(frame.findViewById(R.id.prompts_view)).get(0).setText("0");
        click(frame, R.id.btn_continue);

        // no cash advance: the additional products question follows on its own screen
        FuelingPromptsFragment cashAdvance = content(frame, FuelingPromptsFragment.class);
        // Compared by identity, since the next step uses the same fragment class.
        waitFor("additional products step", () -> content(frame, FuelingPromptsFragment.class) != cashAdvance);
        click(frame, R.id.btn_continue);

        waitForContent(frame, FuelingCodeFragment.class);
        PluginBackendStandIn.Transaction transaction = backend.transactions.values().iterator().next();
        // The preauthorized transaction has status TX_IDLE on the backend.
        assertEquals(PluginBackendStandIn.TX_IDLE, transaction.status);
        // The typed driver id, not the card's stored answer 1234, is what the transaction keeps.
        assertEquals("4321", transaction.answers.get("DriverId"));
        // Exactly one product, the first in the product list.
        assertEquals(java.util.Collections.singletonList("019"), transaction.products);
    }

    /** At a station that asks only the cash advance, none asked for goes on to the code at once. */
    @Test
    public void emptyCashAdvanceGoesOnWithOneContinue() {
        // Changes station 301's prompts before login, so only CashAdvance remains.
        backend.locations.get(301).dynamicPrompts.remove("AdditionalProducts");
        FrameActivity frame = fuelToStationPrompts();
        // Nothing is ticked or typed, so the answer goes through empty.
        click(frame, R.id.btn_continue);
        waitForContent(frame, FuelingCodeFragment.class);
        // CashAdvance is kept with an empty answer rather than left out.
        assertEquals("", transaction().answers.get("CashAdvance"));
    }
}
