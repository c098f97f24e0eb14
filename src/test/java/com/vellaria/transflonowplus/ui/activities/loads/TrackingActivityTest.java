/*
 * Opens the tracking map for load 42 and checks the markers, the stop list, and the map's fit
 * around a tapped stop's card. setUp registers the driver, adds the load and registers TO's
 * address with a GeocoderServer whose URL goes into Chest. It then fetches the load through
 * GetDeliveryByIdOperation before any screen exists. The test places the device and builds
 * TrackingActivity. It reads the markers from the map MapService recorded last, waiting until the
 * geocoded stop has been added.
 */
package com.vellaria.transflonowplus.ui.activities.loads;

import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.processor.operations.base.CachedOperation;
import com.vellaria.transflonowplus.processor.operations.impl.load.GetDeliveryByIdOperation;
import com.vellaria.transflonowplus.services.geocoding.WebCoder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import rx.Observable;
import standin.backend.BackendServer;
import standin.geocoder.GeocoderServer;
import standin.playservices.MapService;
import standin.playservices.RecordingMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The tracking map places the load's stops, the one without coordinates once the web geocoder finds it; the stops are listed; a tapped stop's card leaves the fitted markers in sight. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as the start draws it
public class TrackingActivityTest {
    private BackendServer backend;
    private GeocoderServer geocoder;

    @Before
    public void setUp() throws Throwable {
        backend = RegisteredDriver.register("{\"seeLoads\":true}", "");
        // Its TO stop carries no coordinates, so its marker depends on the geocoder.
        backend.addLoad(RegisteredDriver.FLEET, RegisteredDriver.load(42, "L-42", "Active"));
        geocoder = new GeocoderServer();
        // The address text matching TO, and the coordinates 30.26, -97.74 that the second marker
        // must show.
        geocoder.addPlace("9 Dock Rd Austin, TX 78701, US", 30.26, -97.74);
        Chest.putString(WebCoder.GEOCODER_URL_KEY, geocoder.url());
        // CLOUD_ONLY fetches load 42 from the backend, and the blocking call waits for it, so the
        // load is fetched before the screen is built.
        Observable.create(new GetDeliveryByIdOperation(RuntimeEnvironment.getApplication(), 42, CachedOperation.CLOUD_ONLY))
                .toBlocking().single();
    }

    @After
    public void tearDown() throws Exception {
        RegisteredDriver.forget(backend);
        geocoder.stop();
    }

    @Test
    public void stopsPlacedOnTheMapAndListed() throws Exception {
        // the device's fix: the map fits its camera to the stops and the device
        standin.RegisteredDriver.deviceAt(31.5, -97.2);
        // The extras the screen is opened with: load 42 as a long and the fleet's id.
        Intent intent = new Intent().putExtra("delivery_id", 42L).putExtra("recipient_id", RegisteredDriver.FLEET);
        TrackingActivity tracking = Robolectric.buildActivity(TrackingActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecordingMap maps = MapService.last();
        // Three markers are expected; the first two are checked against FROM's coordinates and the
        // geocoded TO.
        RegisteredDriver.until(() -> maps.markers.size() == 3);

        assertEquals(3, maps.markers.size());
        // A copy, so later changes to the recorded markers do not alter the positions being
        // checked.
        List<MarkerOptions> placed = new java.util.ArrayList<>(maps.markers);
        assertEquals(new LatLng(32.78, -96.80), placed.get(0).getPosition());
        assertEquals(new LatLng(30.26, -97.74), placed.get(1).getPosition());
        ListView stops = (ListView) tracking.getSupportFragmentManager().findFragmentByTag("TrackingStopsListFragment")
                .getView().findViewById(android.R.id.list);
        // Both stops of the load appear in the stop list fragment.
        assertEquals(2, stops.getAdapter().getCount());

        // a tapped stop's card leaves the fitted markers in sight
        maps.tap(maps.placed.get(0));
        shadowOf(Looper.getMainLooper()).idle();
        View card = tracking.findViewById(R.id.poi_description_container);
        View surface = ((ViewGroup) tracking.getSupportFragmentManager().findFragmentByTag("TrackingMapFragment").getView()).getChildAt(0);
        int[] cardAt = new int[2], surfaceAt = new int[2];
        card.getLocationInWindow(cardAt);
        surface.getLocationInWindow(surfaceAt);
        // The visible area runs from the map surface's top down to the card's top, in the
        // surface's own coordinates. If the card's top is at y 1500 in the window and the
        // surface's top at 200, the area is 1300 pixels high.
        Rect shown = new Rect(0, 0, surface.getWidth(), cardAt[1] - surfaceAt[1]);
        for (MarkerOptions stop : placed) {
            // Each marker's screen point must fall inside that area above the card.
            Point at = maps.screenLocation(stop.getPosition());
            assertTrue(shown.contains(at.x, at.y));
        }
    }
}
