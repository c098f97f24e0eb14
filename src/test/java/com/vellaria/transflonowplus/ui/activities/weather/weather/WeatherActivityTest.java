/*
 * Builds the weather map for a device near Chicago and checks its markers. It expects one marker
 * for the device, one for each of the two cities the server gives for the screen's box, and one
 * for the driver's load stop. Setup gives the weather server three cities, points the weather box
 * behaviour at it and adds a load with one stop; tearDown clears Chest and stops both servers. The
 * test also reads the drawn labels to check that two cities with different skies get different
 * pictures.
 */
package com.vellaria.transflonowplus.ui.activities.weather.weather;

import android.graphics.Bitmap;
import android.os.Looper;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.JsonParser;

import com.vellaria.transflonowplus.data.Chest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import standin.RegisteredDriver;
import standin.backend.BackendServer;
import standin.playservices.MapService;
import standin.playservices.RecordingMap;
import standin.weather.WeatherServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The weather map shows the weather of the cities in the box on screen and the driver's load stops. */
@RunWith(RobolectricTestRunner.class)
public class WeatherActivityTest {
    private BackendServer backend;
    private WeatherServer weather;

    @Before
    public void setUp() throws Throwable {
        backend = new BackendServer();
        weather = new WeatherServer("wkey");
        weather.addCity(4887398, "Chicago", "US", 41.85, -87.65, 30.5, "13d", 12.0, 270);
        weather.addCity(4890119, "Evergreen Park", "US", 41.72, -87.70, 28.0, "10d", 9.0, 250);
        weather.addCity(5128581, "New York", "US", 40.71, -74.01, 40.0, "01d", 5.0, 90);
        backend.addBehavior("TfmpWeatherUrl", weather.url() + "box/city?mode=json&units=imperial");
        // This stop at 41.6, -87.9 is the fourth marker the test waits for.
        backend.addLoad("FLEET1", JsonParser.parseString("{\"id\":7,\"loadNumber\":\"L7\",\"stops\":["
                + "{\"id\":1,\"address\":{\"name\":\"Dock A\",\"lat\":41.6,\"lng\":-87.9}}]}").getAsJsonObject());
        RegisteredDriver.register(backend, "{\"weatherKey\":\"wkey\"}");
    }

    @After
    public void tearDown() {
        Chest.clear();
        backend.stop();
        weather.stop();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the markers' labels drawn as the start draws them
    public void weatherOfTheBoxAndTheStopsAreMarked() throws InterruptedException {
        RegisteredDriver.deviceAt(41.7, -87.8);
        Robolectric.buildActivity(WeatherActivity.class).setup();
        // Runs the work queued during setup before MapService.last() is read.
        shadowOf(Looper.getMainLooper()).idle();
        RecordingMap map = MapService.last();
        long end = System.currentTimeMillis() + 20000;
        // Markers are added as the server's answers come back, so the loop polls the main looper
        // until four exist or twenty seconds pass.
        while (map.markers.size() < 4 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        List<LatLng> places = new ArrayList<>();
        for (MarkerOptions marker : map.markers) {
            places.add(marker.getPosition());
        }
        // Four positions, checked one by one below, leave no room for New York, far to the east.
        assertEquals(4, places.size());
        assertTrue(places.contains(new LatLng(41.7, -87.8))); // the device's position
        assertTrue(places.contains(new LatLng(41.85, -87.65)));
        assertTrue(places.contains(new LatLng(41.72, -87.70)));
        Set<Integer> skies = new HashSet<>(); // the sky drawn on each city's marker
        for (MarkerOptions marker : map.markers) {
            // Only the two cities lie above 41.7: Chicago at 41.85 and Evergreen Park at 41.72.
            // The device at exactly 41.7 and the stop at 41.6 are skipped.
            if (marker.getPosition().latitude > 41.7) {
                // The icon wraps an array, and the test reads its first element as the label
                // bitmap.
                Bitmap label = (Bitmap) ((Object[]) ObjectWrapper.unwrap(marker.getIcon().zzb()))[0];
                // One pixel, on the centre line a third of the way down, is sampled; different
                // colours there mean the two labels were drawn differently.
                skies.add(label.getPixel(label.getWidth() / 2, label.getHeight() / 3));
            }
        }
        assertEquals(2, skies.size()); // snow and rain told apart
        assertTrue(places.contains(new LatLng(41.6, -87.9)));
    }
}
