/*
 * Sets the device position through three system properties read for the mock location provider,
 * then asks GeoFenceUseCase for the closest location and checks its id and fence flag. Both test
 * points share a longitude and differ only in latitude, so the result turns on north-south
 * distance from the station alone.
 */
package com.jaltelix.plugin.c_business.geofence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.jaltelix.plugin.PluginBackendGraph;
import com.jaltelix.plugin.d_entity.bean.bl.ClosestLocationDM;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Whether the device is inside the closest location's geofence, with the device position given to
 * the mock location provider and the location served by the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GeoFenceUseCaseImplTest {

    private PluginBackendGraph graph;

    @Before
    public void setUp() throws Exception {
        graph = new PluginBackendGraph(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        graph.close();
        // Cleared so a later test in the same JVM does not inherit this position.
        System.clearProperty("pfj.mock.latitude");
        System.clearProperty("pfj.mock.longitude");
        System.clearProperty("pfj.mock.accuracy");
    }

    /**
     * The properties are set before getCurrentLocation so the requested position and accuracy, in
     * meters, apply to that call.
     */
    private ClosestLocationDM locationAt(double latitude, double longitude, double accuracyMeters) {
        System.setProperty("pfj.mock.latitude", String.valueOf(latitude));
        System.setProperty("pfj.mock.longitude", String.valueOf(longitude));
        System.setProperty("pfj.mock.accuracy", String.valueOf(accuracyMeters));
        return graph.get(GeoFenceUseCase.class).getCurrentLocation().toBlocking().first();
    }

    @Test
    public void insideTheFenceIsAtTheStation() {
        // At this point, with 10 m accuracy, the closest location is 301 and the device is inside
        // its fence.
        ClosestLocationDM location = locationAt(35.9650, -83.9250, 10);
        assertEquals(301, location.getId());
        assertTrue(location.isInGeofence());
    }

    @Test
    public void outsideTheFenceIsNotAtTheStation() {
        // About 0.015 degrees of latitude further north, roughly 1.7 km, the device falls outside
        // the fence.
        assertFalse(locationAt(35.9800, -83.9250, 10).isInGeofence());
    }
}
