/*
 * Checks that the fuel network screen draws the stations near the map centre and fills a detail
 * panel for a tapped one. setUp adds two stations, one near the device and one far away, and
 * registers a driver whose customer integration has the fuel network enabled; tearDown clears
 * Chest and stops the server. The test places the device, builds the activity and advances the
 * main looper's clock by 1.6 seconds. It then polls until the map holds two placed items.
 */
package com.vellaria.transflonowplus.ui.activities.fuelnetwork;

import android.os.Looper;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonParser;
import com.vellaria.transflonowplus.R;

import com.vellaria.transflonowplus.data.Chest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import standin.RegisteredDriver;
import standin.backend.BackendServer;
import standin.playservices.MapService;
import standin.playservices.RecordingMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The fleet's fuel network around the map's centre is drawn as a layer, and a point shows its details. */
@RunWith(RobolectricTestRunner.class)
public class FuelNetworkActivityTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Throwable {
        backend = new BackendServer();
        // The near station sits at 41.6,-87.9, a tenth of a degree from the device position set in
        // the test. It carries the name and price that the detail views are checked against.
        backend.addStation(JsonParser.parseString("{\"lat\":41.6,\"lng\":-87.9,\"features\":[\"fuel\"],\"key\":\"12\","
                + "\"companyId\":\"Stop 12\",\"address\":\"1 Main St\",\"fuelPrice\":\"3.99\"}").getAsJsonObject());
        // The far station sits at 45.0,-93.0, several degrees away. Only two placed items are
        // expected, so this station must stay off the map.
        backend.addStation(JsonParser.parseString("{\"lat\":45.0,\"lng\":-93.0,\"features\":[\"fuel\"],\"key\":\"13\","
                + "\"companyId\":\"Far Stop\"}").getAsJsonObject());
        RegisteredDriver.register(backend, "{\"customerIntegration\":{\"fuelNetworkEnabled\":true}}");
    }

    @After
    public void tearDown() {
        Chest.clear();
        backend.stop();
    }

    @Test
    public void networkAroundTheCentreIsDrawnAndAPointShowsItsDetails() throws Exception {
        RegisteredDriver.deviceAt(41.7, -87.8);
        FuelNetworkActivity activity = Robolectric.buildActivity(FuelNetworkActivity.class).setup().get();
        // idleFor moves the looper clock forward rather than only running tasks already due, so
        // work posted with a delay of up to 1.6 seconds also runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        RecordingMap map = MapService.last();
        long end = System.currentTimeMillis() + 20000;
        while (map.placed.size() < 2 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, map.placed.size()); // the device's position and the near station
        // Index 1, because the first placed item is the device's own position.
        assertEquals(new LatLng(41.6, -87.9), map.markers.get(1).getPosition());

        // tap returns whether the click was handled. The detail views are then read from the
        // activity by id.
        assertTrue(map.tap(map.placed.get(1)));
        assertEquals("Stop 12", ((TextView) activity.findViewById(R.id.tv_poi_name)).getText().toString());
        assertEquals("3.99", ((TextView) activity.findViewById(R.id.tv_poi_price)).getText().toString());
    }
}
