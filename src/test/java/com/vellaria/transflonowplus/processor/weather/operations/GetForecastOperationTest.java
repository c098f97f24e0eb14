/*
 * Asks GetForecastOperation, run through Processor, for a forecast at a point that is not one of
 * the cities served by a local WeatherServer. It checks that the answer is the forecast of the
 * nearest city. setUp seeds two cities, the test builds the forecast and city-search URIs from the
 * server's URL and key, and then polls the main looper until onNext delivers a response.
 */
package com.vellaria.transflonowplus.processor.weather.operations;

import android.app.Application;
import android.net.Uri;
import android.os.Looper;

import com.google.android.gms.maps.model.LatLng;
import com.vellaria.transflonowplus.processor.Processor;
import com.vellaria.transflonowplus.processor.SimpleObserver;
import com.vellaria.transflonowplus.processor.weather.model.updated.ForecastResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import standin.weather.WeatherServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The forecast for a point with no city of its own comes from the nearest city, as the forecast
 * screen asks for it through Processor.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GetForecastOperationTest {
    private WeatherServer weather;

    @Before
    public void setUp() throws Exception {
        // The server is created with "key-1". The same value is appended below as APPID, so
        // requests carry the key the server was given.
        weather = new WeatherServer("key-1");
        // Chicago is given three trailing values and New York only one. The assertions expect a
        // three-entry forecast whose second temperature is 31.5, which matches the Chicago data.
        weather.addCity(4887398, "Chicago", "US", 41.85, -87.65, 30.5, "13d", 12.0, 270, 28.0, 31.5, 35.0);
        weather.addCity(5128581, "New York", "US", 40.71, -74.01, 40.0, "01d", 5.0, 90, 41.0);
    }

    @After
    public void tearDown() {
        weather.stop();
    }

    @Test
    public void aPointWithoutACityGetsTheNearestCitysForecast() throws InterruptedException {
        Uri forecast = Uri.parse(weather.url() + "forecast?mode=json&units=imperial").buildUpon()
                .appendQueryParameter("APPID", "key-1").build();
        // The search URI asks for three results, so the operation can choose among the cities the
        // server holds.
        Uri findCity = Uri.parse(weather.url() + "find?cnt=3").buildUpon()
                .appendQueryParameter("APPID", "key-1").build();
        List<ForecastResponse> results = new ArrayList<>();

        // The point (41.5, -88.0) lies about 0.35 degrees from Chicago on each axis but about 14
        // degrees of longitude from New York, so Chicago is the nearest city.
        new Processor<ForecastResponse>().performOperation(Processor.getId(),
                new GetForecastOperation(RuntimeEnvironment.getApplication(), forecast, findCity, new LatLng(41.5, -88.0)),
                new SimpleObserver<ForecastResponse>() {
                    @Override
                    public void onNext(ForecastResponse response) {
                        results.add(response);
                    }
                });
        long end = System.currentTimeMillis() + 20000;
        // The loop polls for up to 20 seconds, idling the main looper each time so the observer's
        // onNext can run.
        while (results.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue("no forecast in time", !results.isEmpty());
        assertEquals("Chicago", results.get(0).getCity().getName());
        assertEquals(3, results.get(0).getList().size());
        assertEquals(31.5, results.get(0).getList().get(1).getMain().getTemp(), 0.001);
    }
}
