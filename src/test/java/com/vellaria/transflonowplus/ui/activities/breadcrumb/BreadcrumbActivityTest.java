/*
 * Checks that the breadcrumb screen draws stored location fixes on the map in time order. setUp
 * registers a driver against a fresh BackendServer and stores two fixes newest first, so the
 * assertions pass only if the screen orders them by time. tearDown clears Chest and stops the
 * server, so the next test starts with no trail. The test builds the activity and then polls the
 * main looper until the RecordingMap returned by MapService holds two markers or twenty seconds
 * pass.
 */
package com.vellaria.transflonowplus.ui.activities.breadcrumb;

import android.location.Location;
import android.os.Looper;

import com.google.android.gms.maps.model.LatLng;
import com.vellaria.transflonowplus.data.Chest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.RegisteredDriver;
import standin.backend.BackendServer;
import standin.playservices.MapService;
import standin.playservices.RecordingMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The breadcrumb screen puts the stored trail on the map, oldest first. */
@RunWith(RobolectricTestRunner.class)
public class BreadcrumbActivityTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Throwable {
        backend = new BackendServer();
        RegisteredDriver.register(backend, "{}");
        // The newer fix (time 2000) is stored before the older one (time 1000), so a trail drawn
        // in insertion order would fail the ordering assertions below.
        Chest.putBreadCrumbLocation(fix(41.9, -87.6, 2000L));
        Chest.putBreadCrumbLocation(fix(41.8, -87.7, 1000L));
    }

    @After
    public void tearDown() {
        Chest.clear();
        backend.stop();
    }

    /**
     * Builds a fix with only a position and a time set; the time shows up as the marker title, so
     * a time of 1000 gives "timestamp: 1000".
     */
    private static Location fix(double lat, double lng, long time) {
        Location location = new Location("gps");
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(time);
        return location;
    }

    @Test
    public void theStoredTrailIsOnTheMapOldestFirst() throws Exception {
        Robolectric.buildActivity(BreadcrumbActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        RecordingMap map = MapService.last();
        // Markers can arrive from background work after setup, so the loop sleeps and drains the
        // main looper until both are placed. On timeout the size assertion reports the failure.
        long end = System.currentTimeMillis() + 20000;
        while (map.markers.size() < 2 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(2, map.markers.size());
        assertEquals(new LatLng(41.8, -87.7), map.markers.get(0).getPosition());
        assertEquals("timestamp: 1000", map.markers.get(0).getTitle());
        assertEquals(new LatLng(41.9, -87.6), map.markers.get(1).getPosition());

        // a tapped crumb shows its time in the info window
        map.tap(map.placed.get(0));
        assertTrue(map.placed.get(0).isInfoWindowShown());
    }
}
