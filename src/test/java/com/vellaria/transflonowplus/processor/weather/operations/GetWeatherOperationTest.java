/*
 * Runs GetWeatherOperation through Processor against a local WeatherServer that knows one city.
 * The operation's URL is built from the server's base URL and key. The test pumps the main looper
 * until the observer has a result. It then checks that the resulting WeatherLocModel keeps its
 * name, icon and temperature through a Parcel round trip. The server starts in setUp and stops in
 * tearDown.
 */
package com.vellaria.transflonowplus.processor.weather.operations;

import android.app.Application;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;

import com.google.android.gms.maps.model.LatLng;
import com.vellaria.transflonowplus.processor.Processor;
import com.vellaria.transflonowplus.processor.SimpleObserver;
import com.vellaria.transflonowplus.processor.weather.model.WeatherLocModel;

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
 * The current weather at a point, as the weather dial asks for it through Processor, keeps its
 * icon and temperature when it goes through a parcel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GetWeatherOperationTest {
    private WeatherServer weather;

    @Before
    public void setUp() throws Exception {
        weather = new WeatherServer("key-1");
        // The name "Chicago", icon "13d" and temperature 30.5 given here are the values the final
        // assertions compare against.
        weather.addCity(4887398, "Chicago", "US", 41.85, -87.65, 30.5, "13d", 12.0, 270, 28.0);
    }

    @After
    public void tearDown() {
        weather.stop();
    }

    @Test
    public void currentWeatherKeepsItsIconAndTemperatureThroughAParcel() throws InterruptedException {
        // The APPID must match the key the server was built with, "key-1".
        Uri current = Uri.parse(weather.url() + "weather?units=imperial").buildUpon()
                .appendQueryParameter("APPID", "key-1").build();
        List<WeatherLocModel> results = new ArrayList<>();
        // Results reach the observer's onNext, which only collects them; the test thread polls the
        // list below.
        new Processor<WeatherLocModel>().performOperation(Processor.getId(),
                new GetWeatherOperation(RuntimeEnvironment.getApplication(), current, new LatLng(41.85, -87.65)),
                new SimpleObserver<WeatherLocModel>() {
                    @Override
                    public void onNext(WeatherLocModel model) {
                        results.add(model);
                    }
                });
        long end = System.currentTimeMillis() + 20000;
        // The loop gives up after 20 s. Each pass sleeps 10 ms and then idles the paused main
        // looper, so callbacks posted to the main thread get run.
        while (results.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no weather in time", !results.isEmpty());

        Parcel parcel = Parcel.obtain();
        results.get(0).writeToParcel(parcel, 0);
        // Writing leaves the position at the end of the data, so it is reset to 0 before the model
        // is read back.
        parcel.setDataPosition(0);
        WeatherLocModel restored = WeatherLocModel.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals("Chicago", restored.getName());
        assertEquals("13d", restored.getIcon());
        // The temperature is compared with a tolerance of 0.001 because it is a double.
        assertEquals(30.5, restored.getMain().getTemp(), 0.001);
    }
}
