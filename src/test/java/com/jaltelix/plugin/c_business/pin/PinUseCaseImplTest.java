/*
 * Runs the PinUseCase from a logged-in graph with PIN "1234" saved in setUp, checking how it
 * counts attempts, when it demands a reset and which loyalty number may reset it. The first test
 * also checks whether NavigationController asks for the PIN once the screens show and stops after
 * a right entry.
 */
package com.jaltelix.plugin.c_business.pin;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.jaltelix.plugin.PluginBackendGraph;
import com.jaltelix.plugin.b_adapter.controller.NavigationController;
import com.jaltelix.plugin.d_entity.exception.GenericBusinessLogicException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * PIN attempts and reset through PinUseCaseImpl, and the PIN check NavigationControllerImpl asks
 * for when the plugin's screens come to the foreground.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PinUseCaseImplTest {

    private PluginBackendGraph graph;
    private PinUseCase pin;

    @Before
    public void setUp() throws Exception {
        graph = new PluginBackendGraph(RuntimeEnvironment.getApplication());
        graph.login();
        pin = graph.get(PinUseCase.class);
        pin.savePin("1234");
    }

    @After
    public void tearDown() {
        graph.close();
    }

    @Test
    public void aSavedPinIsCheckedWhenTheScreensFirstShowAndARightEntryEndsTheCheck() {
        NavigationController navigation = graph.get(NavigationController.class);
        // Showing the screens with a saved PIN makes the check due.
        navigation.onUiShow();
        assertTrue(navigation.shouldCheckPin());

        pin.setPinSuccess(true);
        // A right entry ends the check.
        assertFalse(navigation.shouldCheckPin());
    }

    @Test
    public void threeWrongEntriesInARowRequireAReset() {
        pin.setPinSuccess(false);
        pin.setPinSuccess(false);
        pin.setPinSuccess(true);
        pin.setPinSuccess(false);
        pin.setPinSuccess(false);
        // Wrong, wrong, right, wrong, wrong: the right entry broke the run, so two trailing
        // failures do not require a reset.
        assertFalse(pin.shouldResetPin());
        pin.setPinSuccess(false);
        // The third wrong entry in a row does, so attempts are counted consecutively rather than
        // over all entries.
        assertTrue(pin.shouldResetPin());
    }

    @Test
    public void onlyTheMainLoyaltyCardResetsThePin() {
        // Three failures in a row put the PIN into the reset-required state.
        for (int i = 0; i < 3; i++) {
            pin.setPinSuccess(false);
        }
        try {
            pin.onSignInResetPin("7000000000000099").toBlocking().firstOrDefault(null);
            fail();
        } catch (GenericBusinessLogicException expected) {
            // A loyalty number other than the main card's is refused and the PIN is kept.
            assertTrue(pin.hasPin());
        }
        pin.onSignInResetPin("7000000000000011").toBlocking().firstOrDefault(null);
        assertFalse(pin.hasPin());
        // The main card's number removes the PIN and clears the reset requirement.
        assertFalse(pin.shouldResetPin());
    }
}
