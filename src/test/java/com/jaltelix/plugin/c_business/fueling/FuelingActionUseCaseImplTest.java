/*
 * Drives FuelingActionUseCase through a PluginBackendGraph logged in with one validated fleet
 * card, reading the step from FuelingStateUseCase and the screen section from NavigationController
 * after each call. setUp validates the card, answers its DriverId prompt and adds it, then keeps
 * the token the backend assigned. Every test chooses location 301, that card, two products and an
 * odometer reading. It then preauthorizes, sends the dynamic prompts one batch at a time and
 * checks both the returned numbers and the transaction the backend holds: its status, recall code
 * and stored answers.
 */
package com.jaltelix.plugin.c_business.fueling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.jaltelix.plugin.PluginBackendGraph;
import com.jaltelix.plugin.b_adapter.controller.NavigationController;
import com.jaltelix.plugin.c_business.onboarding.OnBoardingUseCase;
import com.jaltelix.plugin.c_business.wallet.WalletUseCase;
import com.jaltelix.plugin.d_entity.bean.bl.TransactionStatusDM;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

import standin.plugin.PluginBackendStandIn;

/**
 * The fueling steps through FuelingActionUseCaseImpl, with the UI section NavigationControllerImpl
 * shows for each, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FuelingActionUseCaseImplTest {

    private static final int LOCATION = 301;

    private PluginBackendGraph graph;
    private FuelingActionUseCase fueling;
    private FuelingStateUseCase state;
    private NavigationController navigation;
    /**
     * Read back from the backend because the result of addPaymentCard is discarded.
     */
    private String cardToken;

    @Before
    public void setUp() throws Exception {
        graph = new PluginBackendGraph(RuntimeEnvironment.getApplication());
        graph.login();
        WalletUseCase wallet = graph.get(WalletUseCase.class);
        wallet.validatePaymentCardByNumber("7081234567890126").toBlocking().first();
        // The answer is given between validation and adding; the DriverId "1234" later reappears
        // in the transaction's answers, as the first test checks.
        wallet.paymentCardValidationAnswerPrompts(Collections.singletonMap("DriverId", "1234"));
        wallet.addPaymentCard("7081234567890126", null, null).toBlocking().firstOrDefault(null);
        // Only one card was added, so the first value is that card.
        cardToken = graph.backend.users.get(PluginBackendGraph.USER).paymentCards.values().iterator().next().token;
        fueling = graph.get(FuelingActionUseCase.class);
        state = graph.get(FuelingStateUseCase.class);
        navigation = graph.get(NavigationController.class);
    }

    @After
    public void tearDown() {
        // Each test builds its own graph, so each one is closed after its test.
        graph.close();
    }

    private void selectUpToStaticPrompts() {
        fueling.selectLocationForFueling(LOCATION);
        fueling.selectPaymentCardForFueling(cardToken);
        // Choosing the card moves the UI to section 2 before products are picked.
        assertEquals(2, navigation.getFuelingUiSection());
        fueling.selectProductsForFueling(Arrays.asList("019", "068"));
        fueling.updateStaticPrompts(Collections.singletonMap("Odometer", "120500"));
    }

    @Test
    public void noCashAdvanceAsksAdditionalProductsLocallyThenGetsTheRecallCode() {
        selectUpToStaticPrompts();
        // After the static prompts the UI is at section 3.
        assertEquals(3, navigation.getFuelingUiSection());

        // preAuthorize emits 5 and the flow's step becomes 5 too.
        assertEquals(Integer.valueOf(5), fueling.preAuthorize().toBlocking().first());
        assertEquals(5, state.getFuelingStep());

        fueling.updateDynamicPrompts(Collections.singletonMap("CashAdvance", "0"));
        // A cash advance of "0" still emits 5 and moves the step to 6, meaning another prompt,
        // AdditionalProducts, is still to be asked.
        assertEquals(Integer.valueOf(5), fueling.sendAdditionalPrompts().toBlocking().first());
        assertEquals(6, state.getFuelingStep());

        fueling.updateDynamicPrompts(Collections.singletonMap("AdditionalProducts", "Y"));
        assertEquals(Integer.valueOf(1), fueling.sendAdditionalPrompts().toBlocking().first());
        // Answering "Y" emits 1, moves the step to 7 and the UI to section 4, where the recall
        // code is shown.
        assertEquals(7, state.getFuelingStep());
        assertEquals(4, navigation.getFuelingUiSection());

        TransactionStatusDM status = state.getCurrentTransactionStatus().toBlocking().first();
        PluginBackendStandIn.Transaction transaction = graph.backend.transactions.get(status.transactionId);
        assertEquals(PluginBackendStandIn.TX_IDLE, transaction.status);
        // The code in the status read by the app must match the one stored on the backend's idle
        // transaction.
        assertEquals(transaction.recallCode, status.recallCode);
        assertEquals("Y", transaction.answers.get("AdditionalProducts"));
        assertEquals("1234", transaction.answers.get("DriverId"));
    }

    @Test
    public void aCashAdvanceAnswersNoToAdditionalProducts() {
        selectUpToStaticPrompts();
        fueling.preAuthorize().toBlocking().first();
        fueling.updateDynamicPrompts(Collections.singletonMap("CashAdvance", "50"));

        assertEquals(Integer.valueOf(1), fueling.sendAdditionalPrompts().toBlocking().first());
        long id = state.getCurrentTransactionStatus().toBlocking().first().transactionId;
        // With a cash advance of "50", a single send emits 1 and stores "N" for AdditionalProducts
        // without asking it.
        assertEquals("N", graph.backend.transactions.get(id).answers.get("AdditionalProducts"));
    }

    @Test
    public void onlyCardAndProductChoicesGoBack() {
        selectUpToStaticPrompts();
        assertTrue(fueling.backTrackFuelingStep());
        assertEquals(2, state.getFuelingStep());
        assertTrue(fueling.backTrackFuelingStep());
        // Back succeeds twice, to 2 and then to 1, and the third try fails, so step 1 is the floor
        // and earlier steps cannot be undone.
        assertFalse(fueling.backTrackFuelingStep());
        assertEquals(1, state.getFuelingStep());
    }

    @Test
    public void cancelDeletesThePreauthorizationAndResetsTheFlow() {
        selectUpToStaticPrompts();
        fueling.preAuthorize().toBlocking().first();
        long id = state.getCurrentTransactionStatus().toBlocking().first().transactionId;

        fueling.cancelTransaction().toBlocking().first();
        assertEquals(PluginBackendStandIn.TX_CANCELED, graph.backend.transactions.get(id).status);
        // Cancelling both marks the backend transaction canceled and resets step and section to 0.
        assertEquals(0, state.getFuelingStep());
        assertEquals(0, navigation.getFuelingUiSection());
    }

    @Test
    public void finishedTransactionIsNotResumedAtTheNextLogin() {
        selectUpToStaticPrompts();
        fueling.preAuthorize().toBlocking().first();
        fueling.updateDynamicPrompts(Collections.singletonMap("CashAdvance", "50"));
        fueling.sendAdditionalPrompts().toBlocking().first();
        long id = state.getCurrentTransactionStatus().toBlocking().first().transactionId;
        // The status is set on the backend directly, as if the station had completed the sale.
        graph.backend.setTransactionStatus(id, PluginBackendStandIn.TX_PAID);

        fueling.finishFuelingFlow();
        OnBoardingUseCase onBoarding = graph.get(OnBoardingUseCase.class);
        onBoarding.onLogout().toBlocking().first();
        // After finishFuelingFlow, the next login reports no ongoing transaction, so the paid one
        // is not resumed.
        assertFalse(onBoarding.onLogin(PluginBackendGraph.USER, PluginBackendGraph.PASSWORD).toBlocking().first().hasOnGoingTransaction);
        assertEquals(0, state.getFuelingStep());
    }
}
