/*
 * Opens the forecast screen from the weather map for a point with no city of its own, and checks
 * that it shows the days of the nearest city. Setup points both forecast behaviours at the weather
 * server the test starts. It then registers a driver whose config carries the same key that server
 * was given. tearDown clears Chest and stops both servers, so no state carries into the next test.
 */
package com.vellaria.transflonowplus.ui.activities.weather.forecast;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.ui.activities.weather.weather.WeatherActivity;

import com.vellaria.transflonowplus.data.Chest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.RegisteredDriver;
import standin.backend.BackendServer;
import standin.weather.WeatherServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The forecast screen for a place the service has no city for shows the nearest city's days. */
@RunWith(RobolectricTestRunner.class)
public class ForecastActivityTest {
    private BackendServer backend;
    private WeatherServer weather;

    @Before
    public void setUp() throws Throwable {
        backend = new BackendServer();
        weather = new WeatherServer("wkey");
        // Chicago lies about 0.35 degrees from the tapped point in both latitude and longitude,
        // while New York is about 14 degrees away in longitude, so Chicago is the nearest city the
        // lookup can give.
        weather.addCity(4887398, "Chicago", "US", 41.85, -87.65, 30.5, "13d", 12.0, 270, 28.0, 31.5, 35.0);
        weather.addCity(5128581, "New York", "US", 40.71, -74.01, 40.0, "01d", 5.0, 90, 41.0);
        backend.addBehavior("TfmpForecastUrl", weather.url() + "forecast?mode=json&units=imperial");
        backend.addBehavior("TfmpForecastNearCityUrl", weather.url() + "find?cnt=3");
        RegisteredDriver.register(backend, "{\"weatherKey\":\"wkey\"}");
    }

    @After
    public void tearDown() {
        Chest.clear();
        backend.stop();
        weather.stop();
    }

    @Test
    public void aPlaceWithoutACityShowsTheNearestCitysForecast() throws InterruptedException {
        WeatherActivity map = Robolectric.buildActivity(WeatherActivity.class).setup().get();
        // launch only starts an intent from the map activity; the test takes that intent from the
        // map's shadow and builds the forecast activity from it.
        ForecastActivity.launch(map, "wkey", new LatLng(41.5, -88.0), null);
        Intent opened = shadowOf(map).getNextStartedActivity();
        ForecastActivity activity = Robolectric.buildActivity(ForecastActivity.class, opened).setup().get();
        ListView list = (ListView) activity.findViewById(android.R.id.list);

        // The forecast reaches the list off the main thread, so the loop sleeps and runs the main
        // looper's posted work until an adapter appears or twenty seconds pass; after a timeout
        // the assertions below fail.
        long end = System.currentTimeMillis() + 20000;
        while (list.getAdapter() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(1, list.getHeaderViewsCount());
        // The adapter count includes the single header row, so three days are expected.
        assertEquals(3, list.getAdapter().getCount() - 1);
        assertEquals("Chicago", ((TextView) activity.findViewById(R.id.lifp_name)).getText().toString());
    }
}
