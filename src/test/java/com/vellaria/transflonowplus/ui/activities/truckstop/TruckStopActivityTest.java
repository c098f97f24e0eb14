package com.vellaria.transflonowplus.ui.activities.truckstop;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonParser;
import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.ui.fragments.truckstop.TruckStopsFragment;

import com.vellaria.transflonowplus.data.Chest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import standin.RecordingMap;
import standin.RegisteredDriver;
import standin.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 4: the truck stops with the asked feature near the map's centre are marked, and a tapped one is listed. */
@RunWith(RobolectricTestRunner.class)
public class TruckStopActivityTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Throwable {
        backend = new BackendServer();
        backend.addStation(JsonParser.parseString("{\"name\":\"Print Stop\",\"lat\":41.6,\"lng\":-87.9,\"features\":[\"fuel\",\"print\"]}").getAsJsonObject());
        backend.addStation(JsonParser.parseString("{\"name\":\"Fuel Only\",\"lat\":41.65,\"lng\":-87.85,\"features\":[\"fuel\"]}").getAsJsonObject());
        backend.addStation(JsonParser.parseString("{\"name\":\"Far Print\",\"lat\":45.0,\"lng\":-93.0,\"features\":[\"print\"]}").getAsJsonObject());
        RegisteredDriver.register(backend, "{}");
    }

    @After
    public void tearDown() {
        Chest.clear();
        backend.stop();
    }

    @Test
    public void nearStopsWithTheFeatureAreMarkedAndATappedOneListed() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TruckStopActivity.class)
                .putExtra(TruckStopActivity.EXTRA_TRUCK_STOP_FEATURE, TruckStopActivity.TruckStopsFeaturesFilter.WITH_PRINTER);
        TruckStopActivity activity = Robolectric.buildActivity(TruckStopActivity.class, intent).setup().get();
        TruckStopsFragment fragment = (TruckStopsFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(TruckStopsFragment.class.getName());
        RecordingMap map = new RecordingMap(new LatLng(41.7, -87.8), 9f);

        fragment.onMapReady(map.map);
        fragment.onCameraIdle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        long end = System.currentTimeMillis() + 20000;
        while (map.placed.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, map.placed.size());
        assertEquals("Print Stop", map.markers.get(0).getSnippet());

        fragment.onMarkerClick(map.placed.get(0));
        assertEquals("Print Stop", ((TextView) activity.findViewById(R.id.tv_truckstop_name)).getText().toString());
    }
}
