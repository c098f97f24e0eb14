/*
 * Runs the wallet use case through its public calls against the backend held by
 * PluginBackendGraph, then checks the backend's stored user to see what really got saved. setUp
 * builds the graph, logs in and takes the use case from it, and tearDown closes the graph, so each
 * test starts with a fresh login. The use case keeps state between calls: the number validated,
 * the type chosen and the prompt answers are used by addPaymentCard, and the number set is used by
 * the loyalty status, verify and add calls. Observables are read with toBlocking, so each call
 * finishes before the next line runs.
 */
package com.jaltelix.plugin.c_business.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.jaltelix.plugin.PluginBackendGraph;
import com.jaltelix.plugin.d_entity.bean.bl.CardValidationDM;
import com.jaltelix.plugin.d_entity.bean.bl.LoyaltyCardStatusDM;
import com.jaltelix.plugin.d_entity.bean.bl.PaymentCardDM;
import com.jaltelix.plugin.d_entity.bean.bl.WalletDM;
import com.jaltelix.plugin.d_entity.exception.CardAddException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import standin.plugin.PluginBackendStandIn;

/**
 * Adding payment and loyalty cards through the wallet use case, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WalletUseCaseImplTest {

    private static final String VISA = "4111111111111111";

    /**
     * Recreated for each test in setUp, so cards added by one test never reach another.
     */
    private PluginBackendGraph graph;
    private WalletUseCase wallet;

    @Before
    public void setUp() throws Exception {
        graph = new PluginBackendGraph(RuntimeEnvironment.getApplication());
        // Must run before the use case is fetched, since every test acts as the logged-in user
        // read back through driver().
        graph.login();
        wallet = graph.get(WalletUseCase.class);
    }

    @After
    public void tearDown() {
        graph.close();
    }

    /**
     * The backend's record of the logged-in user, keyed by PluginBackendGraph.USER; the tests
     * assert on it rather than only on what the use case returns.
     */
    private PluginBackendStandIn.User driver() {
        return graph.backend.users.get(PluginBackendGraph.USER);
    }

    @Test
    public void paymentCardIsAddedWithItsTypeChoiceAndPromptsAndTheEncryptedNumber() {
        // the BIN fits two card types: the user picks one, whose prompts are then asked
        CardValidationDM byNumber = wallet.validatePaymentCardByNumber(VISA).toBlocking().first();
        // The number alone does not settle the card type, so a type must be chosen before
        // validatePaymentCardByType.
        assertFalse(byNumber.isCardTypeResolved());
        assertEquals(2, byNumber.getTypeOptions().size());

        // Chooses one of the offered types by its id; validatePaymentCardByType then works from
        // that choice.
        wallet.cardValidationChooseType(22);
        CardValidationDM byType = wallet.validatePaymentCardByType().toBlocking().first();
        assertTrue(byType.hasPrompts());
        wallet.paymentCardValidationAnswerPrompts(Collections.singletonMap("TruckNumber", "T42"));
        // firstOrDefault(null) waits until the add completes even if it emits no item; a failure
        // is thrown from this call.
        wallet.addPaymentCard(VISA, null, null).toBlocking().firstOrDefault(null);

        // The first stored card is taken as the one just added, which holds because each test
        // starts with a fresh backend.
        PluginBackendStandIn.PaymentCard stored = driver().paymentCards.values().iterator().next();
        assertEquals(VISA, stored.pan);
        assertEquals("T42", stored.answers.get("TruckNumber"));
        // The card is read back by the token the backend stored, and must carry the same id.
        PaymentCardDM inWallet = wallet.getPaymentCard(stored.token).toBlocking().first();
        assertEquals(stored.id, inWallet.getId());
        // A different number must be reported as similar to the stored card.
        assertTrue(wallet.similarPaymentCardExists("4000000000001111"));
    }

    @Test
    public void theSameCardTwiceIsAConflict() {
        wallet.validatePaymentCardByNumber(VISA).toBlocking().first();
        wallet.cardValidationChooseType(21);
        wallet.validatePaymentCardByType().toBlocking().first();
        wallet.addPaymentCard(VISA, null, null).toBlocking().firstOrDefault(null);
        try {
            // The second add of the same number must throw CardAddException from the blocking
            // call, with CONFLICT as its reason.
            wallet.addPaymentCard(VISA, null, null).toBlocking().firstOrDefault(null);
            fail();
        } catch (CardAddException e) {
            assertEquals(CardAddException.CONFLICT, e.reason);
        }
        // The refused duplicate leaves exactly one card stored.
        assertEquals(1, driver().paymentCards.size());
    }

    @Test
    public void activeLoyaltyCardIsAddedWithTheTokenFromItsStatus() {
        wallet.beginAddLoyaltyCard();
        wallet.setLoyaltyCardNumber("7000000000000029");
        LoyaltyCardStatusDM status = wallet.getLoyaltyCardStatus().toBlocking().first();
        // The status call returns a card status and a token; addLoyaltyCard below needs that
        // token.
        assertEquals(Integer.valueOf(3), status.getCardStatus());
        assertNotNull(status.getCardToken());

        assertTrue(wallet.addLoyaltyCard().toBlocking().first());
        // The card must be on the backend's user and also appear in the wallet fetched afterwards.
        assertTrue(driver().loyaltyCards.contains("7000000000000029"));
        WalletDM walletDM = wallet.fetchWallet().toBlocking().first();
        assertNotNull(walletDM.getLoyaltyCardByNumber("7000000000000029"));
    }

    @Test
    public void loyaltyCardNumberEnteredOnARestoredAddCardScreenIsAdded() {
        // the add-card screen came back after the app's process was killed, so the wallet list
        // never began the flow
        wallet.setLoyaltyCardNumber("7000000000000029");
        assertNotNull(wallet.getLoyaltyCardStatus().toBlocking().first().getCardToken());

        assertTrue(wallet.addLoyaltyCard().toBlocking().first());
        assertTrue(driver().loyaltyCards.contains("7000000000000029"));
    }

    @Test
    public void registeredLoyaltyCardNeedsEnoughRightDemographicAnswers() {
        wallet.beginAddLoyaltyCard();
        wallet.setLoyaltyCardNumber("7000000000000037");
        assertTrue(wallet.getLoyaltyCardStatus().toBlocking().first().hasPrompts());
        // This card's status asks for prompts, and two demographic fields must be answered
        // correctly.
        assertEquals(2, wallet.getRequiredDemographicFields());

        Map<String, String> answers = new HashMap<>();
        answers.put("PostalCode", "45202");
        answers.put("LastName", "Someone");
        // With the postal code right but the last name wrong the check fails, and the add is
        // refused as well.
        assertFalse(wallet.verifyDemographicFields(answers).toBlocking().first());
        assertFalse(wallet.addLoyaltyCard().toBlocking().first());

        answers.put("LastName", "Driver");
        // After the last name is corrected both required fields match, so verification passes and
        // the add succeeds.
        assertTrue(wallet.verifyDemographicFields(answers).toBlocking().first());
        assertTrue(wallet.canVerifyDemographicFields());
        assertTrue(wallet.addLoyaltyCard().toBlocking().first());
        assertTrue(driver().loyaltyCards.contains("7000000000000037"));
    }

    @Test
    public void demographicVerificationTriesRunOut() {
        wallet.beginAddLoyaltyCard();
        wallet.setLoyaltyCardNumber("7000000000000037");
        wallet.getLoyaltyCardStatus().toBlocking().first();
        Map<String, String> wrong = Collections.singletonMap("PostalCode", "00000");
        // Three wrong answers in a row use up the tries; after that canVerifyDemographicFields is
        // false.
        for (int i = 0; i < 3; i++) {
            assertFalse(wallet.verifyDemographicFields(wrong).toBlocking().first());
        }
        assertFalse(wallet.canVerifyDemographicFields());
    }

    @Test
    public void onlineLoyaltyCardWithAWrongPasswordIsNotVerified() {
        wallet.beginAddLoyaltyCard();
        wallet.setLoyaltyCardNumber("7000000000000045");
        // A wrong password is refused, and that refusal does not stop the correct password from
        // passing right after.
        assertFalse(wallet.verifyAccount("driver@example.com", "wrong").toBlocking().first());
        assertTrue(wallet.verifyAccount("driver@example.com", "secret1").toBlocking().first());
    }
}
