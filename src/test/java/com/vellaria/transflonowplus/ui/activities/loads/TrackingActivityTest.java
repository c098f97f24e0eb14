package com.vellaria.transflonowplus.ui.activities.loads;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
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

import java.util.List;

import rx.Observable;
import standin.backend.BackendServer;
import standin.geocoder.GeocoderServer;
import standin.playservices.MapService;
import standin.playservices.RecordingMap;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The tracking map places the load's stops, the one without coordinates once the web geocoder finds it; the stops are listed. */
@RunWith(RobolectricTestRunner.class)
public class TrackingActivityTest {
    private BackendServer backend;
    private GeocoderServer geocoder;

    @Before
    public void setUp() throws Throwable {
        backend = RegisteredDriver.register("{\"seeLoads\":true}", "");
        backend.addLoad(RegisteredDriver.FLEET, RegisteredDriver.load(42, "L-42", "Active"));
        geocoder = new GeocoderServer();
        geocoder.addPlace("9 Dock Rd Austin, TX 78701, US", 30.26, -97.74);
        Chest.putString(WebCoder.GEOCODER_URL_KEY, geocoder.url());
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
        Intent intent = new Intent().putExtra("delivery_id", 42L).putExtra("recipient_id", RegisteredDriver.FLEET);
        TrackingActivity tracking = Robolectric.buildActivity(TrackingActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecordingMap maps = MapService.last();
        RegisteredDriver.until(() -> maps.markers.size() == 2);

        List<MarkerOptions> placed = new java.util.ArrayList<>(maps.markers);
        assertEquals(2, placed.size());
        assertEquals(new LatLng(32.78, -96.80), placed.get(0).getPosition());
        assertEquals(new LatLng(30.26, -97.74), placed.get(1).getPosition());
        ListView stops = (ListView) tracking.getSupportFragmentManager().findFragmentByTag("TrackingStopsListFragment")
                .getView().findViewById(android.R.id.list);
        assertEquals(2, stops.getAdapter().getCount());
    }
}
