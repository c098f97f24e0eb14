/*
 * Adds cards through the add-card activity, whose steps are fragments in one container awaited
 * with waitForStep. A payment card number leads to choosing a type and answering its prompt, which
 * is checked on the card the backend stored for the user. Two loyalty cards are placed in the
 * backend unattached: one has an owner e-mail and password, the other has demographic answers.
 * Each is added through its own verification step until it appears in the user's loyalty list.
 */
package com.jaltelix.plugin.a_android.ui.component.wallet;

import android.app.AlertDialog;

import com.jaltelix.plugin.R;
import com.jaltelix.plugin.a_android.ui.component.StationUiTestBase;
import com.jaltelix.plugin.a_android.ui.component.frame.FrameActivity;
import com.jaltelix.plugin.a_android.ui.component.wallet.card.add.AddCardFrameActivity;
import com.jaltelix.plugin.a_android.ui.component.wallet.card.add.CardPromptFragment;
import com.jaltelix.plugin.a_android.ui.component.wallet.card.add.DemographicPromptsFragment;
import com.jaltelix.plugin.a_android.ui.component.wallet.card.add.LoyaltyCardAccountVerificationFragment;
import com.jaltelix.plugin.a_android.ui.component.wallet.card.add.SelectCardTypeFragment;

import org.junit.Test;

import java.util.List;

import standin.plugin.PluginBackendStandIn;

import static org.junit.Assert.assertEquals;

public class AddCardTest extends StationUiTestBase {

    /**
     * Payment card: a number two card types share asks for the type; the type's prompt
     * answered, the card is added with its number encrypted by the served key.
     */
    @Test
    public void paymentCardTypeChosenPromptsAnsweredAdded() {
        FrameActivity wallet = openWallet();
        click(wallet, R.id.btn_add_payment_card);
        AddCardFrameActivity add = follow(wallet, AddCardFrameActivity.class);
        waitForStep(add, com.jaltelix.plugin.a_android.ui.component.wallet.card.add.EnterCardFragment.class);
        type(add, R.id.et_card_number, "4111111111111111");
        type(add, R.id.et_card_name, "Road card");
        click(add, R.id.btn_save);

        waitForStep(add, SelectCardTypeFragment.class);
        // Index 1 picks the second listed type; the stored card is then expected to carry type id
        // 22 and the truck number answer.
        item(add, R.id.rv_card_types, 1).performClick();
        waitForStep(add, CardPromptFragment.class);
        // Exactly one prompt field is expected for this type; its text is set directly on the
        // field rather than typed.
        waitFor("truck number prompt", () -> promptFields(add.findViewById(R.id.prompts_view)).size() == 1);
        promptFields(add.findViewById(R.id.prompts_view)).get(0).setText("T77");
        click(add, R.id.btn_continue);

        // The wait ends as soon as any card is stored; the first value is read next, and the
        // assertions assume it is the only one.
        waitFor("card added", () -> !backend.users.get(USER).paymentCards.isEmpty());
        PluginBackendStandIn.PaymentCard card = backend.users.get(USER).paymentCards.values().iterator().next();
        assertEquals("4111111111111111", card.pan);
        assertEquals(22, card.type.id);
        assertEquals("Road card", card.nickname);
        assertEquals("T77", card.answers.get("TruckNumber"));
    }

    /**
     * Loyalty cards: one with an online account verified by its e-mail and password, one
     * registered verified by its demographic answers; both join the household.
     */
    @Test
    public void loyaltyCardsVerifiedAndAdded() {
        // loyalty numbers are entered with at most 14 digits
        PluginBackendStandIn.LooseCard online = new PluginBackendStandIn.LooseCard();
        // The e-mail and password set here match what the verification form is given below, which
        // is what lets this card pass.
        online.status = 5;
        online.ownerEmail = USER;
        online.ownerPassword = PASSWORD;
        backend.looseCards.put("70000000000052", online);
        PluginBackendStandIn.LooseCard registered = new PluginBackendStandIn.LooseCard();
        registered.status = 4;
        registered.answers.put("PostalCode", "45202");
        registered.answers.put("LastName", "Driver");
        // Two required answers match the two prompt fields awaited and filled below, in the same
        // order: postal code, then last name.
        registered.requiredAnswers = 2;
        backend.looseCards.put("70000000000060", registered);

        FrameActivity wallet = openWallet();
        click(wallet, R.id.btn_add_loyalty_card);
        AddCardFrameActivity add = follow(wallet, AddCardFrameActivity.class);
        type(add, R.id.et_card_number, "70000000000052");
        click(add, R.id.btn_save);
        waitForStep(add, LoyaltyCardAccountVerificationFragment.class);
        type(add, R.id.et_email, USER);
        type(add, R.id.et_password, PASSWORD);
        click(add, R.id.btn_verify);
        // The list is fetched once and polled here and again after the second card, so both waits
        // rely on the backend adding to this same list.
        List<String> cards = backend.users.get(USER).loyaltyCards;
        waitFor("verified card added", () -> cards.contains("70000000000052"));
        assertEquals(add.getString(R.string.pfj_card_added_succesfully), messageOf(waitForDialog("card added notice")));
        // The notice is looked up again and its positive button pressed, which returns to the
        // frame followed below.
        waitForDialog("card added notice").getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        FrameActivity again = follow(add, FrameActivity.class);
        click(again, R.id.btn_add_loyalty_card);
        AddCardFrameActivity second = follow(again, AddCardFrameActivity.class);
        type(second, R.id.et_card_number, "70000000000060");
        click(second, R.id.btn_save);
        waitForStep(second, DemographicPromptsFragment.class);
        waitFor("demographic prompts", () -> promptFields(second.findViewById(R.id.prompts_view)).size() == 2);
        promptFields(second.findViewById(R.id.prompts_view)).get(0).setText("45202");
        promptFields(second.findViewById(R.id.prompts_view)).get(1).setText("Driver");
        click(second, R.id.btn_continue);
        waitFor("registered card added", () -> cards.contains("70000000000060"));
    }

    private static void waitForStep(AddCardFrameActivity add, Class<?> step) {
        // isInstance means a subclass of the step also counts; the step's simple name labels the
        // wait.
        waitFor(step.getSimpleName(), () -> step.isInstance(add.getFragmentManager().findFragmentById(R.id.container_view_id)));
    }
}
