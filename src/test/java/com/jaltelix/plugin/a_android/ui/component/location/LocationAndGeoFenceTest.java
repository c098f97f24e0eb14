/*
 * Checks the location screen's map through the recording map that MapService.last returns. The
 * position is one marker, the camera is centred on it, and the closest station's fence is one
 * polygon. The other tests use openMap to reach the same state. One then hands the fragment map
 * data without a fence; the other sends the app to the background and inspects the GPS status
 * listeners on Robolectric's location manager shadow.
 */
package com.jaltelix.plugin.a_android.ui.component.location;

import android.content.Context;
import android.location.LocationManager;

import com.google.android.gms.maps.model.LatLng;
import com.jaltelix.plugin.R;
import com.jaltelix.plugin.a_android.ui.component.StationUiTestBase;
import com.jaltelix.plugin.a_android.ui.component.frame.FrameActivity;
import com.jaltelix.plugin.a_android.ui.component.more.MoreFragment;
import com.jaltelix.plugin.d_entity.bean.ui.MapInfo;

import org.junit.Test;

import standin.playservices.MapService;
import standin.playservices.RecordingMap;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LocationAndGeoFenceTest extends StationUiTestBase {

    /**
     * The location screen puts the position on the map, centred there, with the fence
     * of the closest station drawn as a closed outline.
     */
    @Test
    public void positionAndStationFenceOnMap() throws Exception {
        FrameActivity frame = logIn();
        click(frame, R.id.nav_btn_5);
        waitForContent(frame, MoreFragment.class);
        click(frame, R.id.btn_location);
        follow(frame, LocationAndGeoFenceActivity.class);
        waitFor("the map", () -> MapService.last() != null);
        RecordingMap maps = MapService.last();
        // Waiting for exactly one marker and one polygon also catches duplicates, since a second
        // marker or outline would keep this wait from passing.
        waitFor("position and fence on the map", () -> maps.markers.size() == 1 && maps.polygons.size() == 1);
        LatLng position = maps.markers.get(0).getPosition();
        assertEquals(AT_STATION_LAT, position.latitude, 1e-9);
        assertEquals(AT_STATION_LON, position.longitude, 1e-9);
        assertEquals(position, maps.camera().target);
        List<LatLng> fence = maps.polygons.get(0).getPoints();
        // Five points with the last equal to the first: the outline is closed by repeating its
        // starting corner.
        assertEquals(5, fence.size());
        assertEquals(new LatLng(35.96, -83.93), fence.get(0));
        assertEquals(fence.get(0), fence.get(4));
    }

    /** A position whose station has no fence shows on the map without an outline. */
    @Test
    public void positionWithoutFenceOnMap() throws Exception {
        LocationAndGeoFenceActivity screen = openMap();
        RecordingMap maps = MapService.last();
        LocationAndGeoFenceFragment map = (LocationAndGeoFenceFragment) screen.getFragmentManager().findFragmentById(R.id.container_view_id);

        // Map data with an empty fence list is handed straight to the fragment, without going
        // through the backend.
        map.setMapInfo(new MapInfo(AT_STATION_LAT, AT_STATION_LON, new ArrayList<>()));

        assertEquals(1, maps.markers.size());
        // The first polygon is read and found empty. This shows the outline drawn earlier was
        // emptied in place; had a second one been added, the five-point outline would still sit at
        // index 0.
        assertTrue(maps.polygons.get(0).getPoints().isEmpty());
    }

    /** Leaving the location screen stops watching the GPS for its settings checks. */
    @Test
    public void leavingTheMapStopsWatchingTheGps() throws Exception {
        openMap();
        LocationManager device = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // A listener is registered while the screen is shown, so the empty check after
        // backgrounding proves it was removed, not that it was never added.
        assertFalse(shadowOf(device).getGpsStatusListeners().isEmpty());

        sendAppToBackground();

        assertTrue(shadowOf(device).getGpsStatusListeners().isEmpty());
    }

    /** Logged in, the location screen opened from More with the position and fence on its map. */
    private LocationAndGeoFenceActivity openMap() {
        FrameActivity frame = logIn();
        click(frame, R.id.nav_btn_5);
        waitForContent(frame, MoreFragment.class);
        click(frame, R.id.btn_location);
        LocationAndGeoFenceActivity screen = follow(frame, LocationAndGeoFenceActivity.class);
        waitFor("the map", () -> MapService.last() != null);
        RecordingMap maps = MapService.last();
        waitFor("position and fence on the map", () -> maps.markers.size() == 1 && maps.polygons.size() == 1);
        return screen;
    }
}
