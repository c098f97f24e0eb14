/*
 * Runs ClarifyStopsCoordsOperation on one stop that has an address but no coordinates, with
 * Geocoder shadowed by Robolectric, and checks that the error reaches the blocking subscriber. The
 * class-level shadow makes the device lookup throw IOException. The second test uses a geocoder
 * that finds nothing and sets the web geocoder URL to an unused local port, and it expects a
 * GeocoderException.
 */
package com.vellaria.transflonowplus.processor.operations.impl.load;

import android.location.Address;
import android.location.Geocoder;

import com.google.gson.Gson;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.loads.StopModel;
import com.vellaria.transflonowplus.services.geocoding.GeocoderException;
import com.vellaria.transflonowplus.services.geocoding.WebCoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;

import static org.junit.Assert.assertTrue;

/** A failed geocoder lookup reaches the caller as an error instead of leaving it waiting. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ClarifyStopsCoordsOperationTest.FailingGeocoder.class)
public class ClarifyStopsCoordsOperationTest {

    @Implements(Geocoder.class)
    public static class FailingGeocoder {
        @Implementation
        protected static boolean isPresent() {
            // Reports a geocoder as present, so getFromLocationName below is the lookup the
            // operation gets.
            return true;
        }

        @Implementation
        protected List<Address> getFromLocationName(String locationName, int maxResults) throws IOException {
            // A checked IOException, which reaches the caller wrapped and is unwrapped by
            // clarifyError.
            throw new IOException("Service not Available");
        }
    }

    @Implements(Geocoder.class)
    public static class NoResultsGeocoder {
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocationName(String locationName, int maxResults) {
            // An empty list rather than an exception: the device lookup succeeds but finds no
            // address.
            return Collections.emptyList();
        }
    }

    @Test
    public void geocoderFailureEndsTheOperation() {
        Throwable error = clarifyError();
        assertTrue(String.valueOf(error), error instanceof IOException);
    }

    /** The device geocoder finds nothing and the web geocoder can't be reached: no stop is put at 0,0. */
    @Test
    @Config(shadows = NoResultsGeocoder.class)
    public void webGeocoderFailureEndsTheOperationToo() {
        // Port 1 on the loopback address, where no server is expected, so the web lookup cannot
        // connect.
        Chest.putString(WebCoder.GEOCODER_URL_KEY, "http://127.0.0.1:1/");
        Throwable error = clarifyError();
        assertTrue(String.valueOf(error), error instanceof GeocoderException);
    }

    private static Throwable clarifyError() {
        StopModel stop = new Gson().fromJson("{\"id\":1,\"address\":{\"city\":\"Austin\",\"state\":\"TX\",\"zip\":\"78701\",\"country\":\"US\"}}", StopModel.class);
        try {
            // The 10-second timeout turns a hang into a TimeoutException instead of blocking the
            // test. single() rethrows a checked error wrapped in a RuntimeException, which
            // getCause unwraps; null is returned when the operation emits without an error, which
            // fails the assertion.
            Observable.create(new ClarifyStopsCoordsOperation(RuntimeEnvironment.getApplication(), Collections.singletonList(stop)))
                    .timeout(10, TimeUnit.SECONDS).toBlocking().single();
        } catch (RuntimeException e) {
            return e.getCause();
        }
        return null;
    }
}
