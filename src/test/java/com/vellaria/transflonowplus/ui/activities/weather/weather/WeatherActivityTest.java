package com.vellaria.transflonowplus.ui.activities.weather.weather;

import android.os.Looper;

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

import java.util.ArrayList;
import java.util.List;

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
        weather.addCity(5128581, "New York", "US", 40.71, -74.01, 40.0, "01d", 5.0, 90);
        backend.addBehavior("TfmpWeatherUrl", weather.url() + "box/city?mode=json&units=imperial");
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
    public void weatherOfTheBoxAndTheStopsAreMarked() throws InterruptedException {
        RegisteredDriver.deviceAt(41.7, -87.8);
        Robolectric.buildActivity(WeatherActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        RecordingMap map = MapService.last();
        long end = System.currentTimeMillis() + 20000;
        while (map.markers.size() < 3 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        List<LatLng> places = new ArrayList<>();
        for (MarkerOptions marker : map.markers) {
            places.add(marker.getPosition());
        }
        assertEquals(3, places.size());
        assertTrue(places.contains(new LatLng(41.7, -87.8))); // the device's position
        assertTrue(places.contains(new LatLng(41.85, -87.65)));
        assertTrue(places.contains(new LatLng(41.6, -87.9)));
    }
}
