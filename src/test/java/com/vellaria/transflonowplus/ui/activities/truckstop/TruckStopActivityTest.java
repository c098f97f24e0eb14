/*
 * Loads three truck stops into the backend, registers a driver and opens the truck stop screen
 * filtered to stops with a printer, with the device at 41.7, -87.8. The test lets the main looper
 * run, then polls until the recorded map holds two placed markers. It checks that only the nearby
 * printer stop was added beside the device's own marker, and that tapping that marker fills the
 * stop name view.
 */
package com.vellaria.transflonowplus.ui.activities.truckstop;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.vellaria.transflonowplus.R;

import com.vellaria.transflonowplus.data.Chest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import standin.RegisteredDriver;
import standin.backend.BackendServer;
import standin.playservices.MapService;
import standin.playservices.RecordingMap;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The truck stops with the asked feature near the map's centre are marked, and a tapped one is listed. */
@RunWith(RobolectricTestRunner.class)
public class TruckStopActivityTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Throwable {
        backend = new BackendServer();
        // Print Stop is 0.1 degree south and 0.1 degree west of the device position set in the
        // test, and it has the printer feature, so it is the one stop expected on the map.
        backend.addStation(JsonParser.parseString("{\"name\":\"Print Stop\",\"lat\":41.6,\"lng\":-87.9,\"features\":[\"fuel\",\"print\"]}").getAsJsonObject());
        // This stop is close to the device but has no printer, so the WITH_PRINTER filter must
        // leave it off the map.
        backend.addStation(JsonParser.parseString("{\"name\":\"Fuel Only\",\"lat\":41.65,\"lng\":-87.85,\"features\":[\"fuel\"]}").getAsJsonObject());
        // This stop has a printer but lies about 3.3 degrees north and 5.2 degrees west of the
        // device, so the test expects it to fall outside the search around the map's centre.
        backend.addStation(JsonParser.parseString("{\"name\":\"Far Print\",\"lat\":45.0,\"lng\":-93.0,\"features\":[\"print\"]}").getAsJsonObject());
        RegisteredDriver.register(backend, "{}");
    }

    @After
    public void tearDown() {
        // Clears the state held in Chest and stops the backend, so the next test registers from
        // scratch.
        Chest.clear();
        backend.stop();
    }

    @Test
    public void nearStopsWithTheFeatureAreMarkedAndATappedOneListed() throws Exception {
        RegisteredDriver.deviceAt(41.7, -87.8);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TruckStopActivity.class)
                .putExtra(TruckStopActivity.EXTRA_TRUCK_STOP_FEATURE, TruckStopActivity.TruckStopsFeaturesFilter.WITH_PRINTER);
        TruckStopActivity activity = Robolectric.buildActivity(TruckStopActivity.class, intent).setup().get();
        // Advances the main looper's clock by 1.6 seconds, so tasks posted with a delay of up to
        // that long run before the map is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        RecordingMap map = MapService.last();
        long end = System.currentTimeMillis() + 20000;
        // Markers can appear after the looper has been idled once, so the loop sleeps 20 ms and
        // drains the main looper until two markers are placed or 20 seconds pass; if time runs
        // out, the assertion below fails with the count reached.
        while (map.placed.size() < 2 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, map.placed.size()); // the device's position and the near stop with a printer
        // The stop's marker follows the device's marker, so the snippet at index 1 carries the
        // stop's name.
        assertEquals("Print Stop", map.markers.get(1).getSnippet());

        // Tapping that placed marker must show the same stop's details in the name view.
        map.tap(map.placed.get(1));
        assertEquals("Print Stop", ((TextView) activity.findViewById(R.id.tv_truckstop_name)).getText().toString());
    }
}
