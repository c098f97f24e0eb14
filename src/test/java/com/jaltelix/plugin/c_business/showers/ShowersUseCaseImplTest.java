/*
 * Exercises the shower use case end to end: each test builds a PluginBackendGraph on the
 * Robolectric application, logs in, and takes ShowersUseCase from that graph. The use case then
 * works against the backend the graph owns. Tests read each result by blocking on the first
 * emitted value, then check the use case's answers against the user record read straight from
 * graph.backend.
 */
package com.jaltelix.plugin.c_business.showers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.app.Application;

import com.jaltelix.plugin.PluginBackendGraph;
import com.jaltelix.plugin.d_entity.bean.bl.ShowerReservationDM;
import com.jaltelix.plugin.d_entity.exception.ShowerReservationException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Reserving a shower through ShowersUseCaseImpl against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShowersUseCaseImplTest {

    private static final int LOCATION = 301;

    private PluginBackendGraph graph;
    private ShowersUseCase showers;

    @Before
    public void setUp() throws Exception {
        graph = new PluginBackendGraph(RuntimeEnvironment.getApplication());
        // Logging in happens before the use case is fetched, so every test starts as
        // PluginBackendGraph.USER with its initial credits, which the first test asserts to be 2;
        // tearDown closes the graph so nothing carries over between tests.
        graph.login();
        showers = graph.get(ShowersUseCase.class);
    }

    @After
    public void tearDown() {
        graph.close();
    }

    @Test
    public void aReservationIsRememberedForTheLocationAndUsesACredit() {
        assertNull(showers.getShowerReservation(LOCATION).toBlocking().first());
        assertEquals(2, showers.getShowerCredits());

        ShowerReservationDM reservation = showers.reserveShower(LOCATION).toBlocking().first();
        ShowerReservationDM remembered = showers.getShowerReservation(LOCATION).toBlocking().first();
        assertEquals(reservation.getShowerCode(), remembered.getShowerCode());
        // The credit is read from the backend's own user record rather than through the use case:
        // it goes from 2 to 1 after one reservation. The third argument 0 is the allowed
        // difference, so the comparison is exact.
        assertEquals(1, graph.backend.users.get(PluginBackendGraph.USER).showerCredits, 0);
        assertEquals(1, showers.getShowers(LOCATION).toBlocking().first().getAvailableShowerCount());
    }

    @Test
    public void withoutCreditsNoShowerIsReserved() {
        // Credits are drained directly on the backend user, so reserveShower throws
        // ShowerReservationException out of the blocking call.
        graph.backend.users.get(PluginBackendGraph.USER).showerCredits = 0;
        try {
            showers.reserveShower(LOCATION).toBlocking().first();
            fail();
        } catch (ShowerReservationException expected) {
            // The catch then checks that nothing was remembered for the location after the failed
            // reservation.
            assertNull(showers.getShowerReservation(LOCATION).toBlocking().first());
        }
    }
}
