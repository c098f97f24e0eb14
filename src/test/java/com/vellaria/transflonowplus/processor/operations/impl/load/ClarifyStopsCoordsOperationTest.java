package com.vellaria.transflonowplus.processor.operations.impl.load;

import android.location.Address;
import android.location.Geocoder;

import com.google.gson.Gson;
import com.vellaria.transflonowplus.data.model.loads.StopModel;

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
            return true;
        }

        @Implementation
        protected List<Address> getFromLocationName(String locationName, int maxResults) throws IOException {
            throw new IOException("Service not Available");
        }
    }

    @Test
    public void geocoderFailureEndsTheOperation() {
        StopModel stop = new Gson().fromJson("{\"id\":1,\"address\":{\"city\":\"Austin\",\"state\":\"TX\",\"zip\":\"78701\",\"country\":\"US\"}}", StopModel.class);
        Throwable error = null;
        try {
            Observable.create(new ClarifyStopsCoordsOperation(RuntimeEnvironment.getApplication(), Collections.singletonList(stop)))
                    .timeout(10, TimeUnit.SECONDS).toBlocking().single();
        } catch (RuntimeException e) {
            error = e.getCause();
        }
        assertTrue(String.valueOf(error), error instanceof IOException);
    }
}
