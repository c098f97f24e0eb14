/*
 * Brings one transaction past its additional prompts, then changes its status on the backend and
 * reads getCurrentTransactionStatus again, so that read is what moves FuelingStateUseCase's step.
 * An in-progress status moves the flow to FUELING_PROGRESS_STEP. A cancel at the station returns
 * it to START_FUELING_STEP and clears the chosen location.
 */
package com.jaltelix.plugin.c_business.fueling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.jaltelix.plugin.PluginBackendGraph;
import com.jaltelix.plugin.c_business.wallet.WalletUseCase;
import com.jaltelix.plugin.d_entity.bean.bl.FuelingStepType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

import standin.plugin.PluginBackendStandIn;

/**
 * The transaction status read while the code or the progress is shown moves the fueling flow.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FuelingStateUseCaseImplTest {

    /**
     * Created inside the test and closed in tearDown.
     */
    private PluginBackendGraph graph;

    @After
    public void tearDown() {
        graph.close();
    }

    @Test
    public void transactionCancelledAtTheStationEndsTheFlow() throws Exception {
        graph = new PluginBackendGraph(RuntimeEnvironment.getApplication());
        graph.login();
        WalletUseCase wallet = graph.get(WalletUseCase.class);
        wallet.validatePaymentCardByNumber("7081234567890126").toBlocking().first();
        wallet.paymentCardValidationAnswerPrompts(Collections.singletonMap("DriverId", "1234"));
        // Validation, the DriverId answer and adding the card come in this order before any
        // fueling call, as in the action use case test.
        wallet.addPaymentCard("7081234567890126", null, null).toBlocking().firstOrDefault(null);
        FuelingActionUseCase fueling = graph.get(FuelingActionUseCase.class);
        FuelingStateUseCase state = graph.get(FuelingStateUseCase.class);
        fueling.selectLocationForFueling(301);
        fueling.selectPaymentCardForFueling(graph.backend.users.get(PluginBackendGraph.USER).paymentCards.values().iterator().next().token);
        fueling.selectProductsForFueling(Collections.singletonList("019"));
        // An empty answer map still lets the flow reach preauthorization.
        fueling.updateStaticPrompts(Collections.<String, String>emptyMap());
        fueling.preAuthorize().toBlocking().first();
        // A cash advance of "50" makes the single send below finish the prompts without the
        // AdditionalProducts question.
        fueling.updateDynamicPrompts(Collections.singletonMap("CashAdvance", "50"));
        fueling.sendAdditionalPrompts().toBlocking().first();
        long id = state.getCurrentTransactionStatus().toBlocking().first().transactionId;

        graph.backend.setTransactionStatus(id, PluginBackendStandIn.TX_IN_PROGRESS);
        // The emitted status is discarded; the read is made so the state use case picks up the new
        // backend status before the step is asserted.
        state.getCurrentTransactionStatus().toBlocking().first();
        assertEquals(FuelingStepType.FUELING_PROGRESS_STEP, state.getFuelingStep());

        graph.backend.setTransactionStatus(id, PluginBackendStandIn.TX_CANCELED);
        state.getCurrentTransactionStatus().toBlocking().first();
        assertEquals(FuelingStepType.START_FUELING_STEP, state.getFuelingStep());
        // Besides the step, a cancel also drops the location chosen at the start.
        assertNull(state.getCurrentLocation());
    }
}
