package com.vellaria.transflonowplus.ui.activities.loads;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * A device geocoder that answers and finds nothing (Robolectric's never answers a blocking lookup
 * made off the main thread), so the code turns to its web geocoder.
 */
@Implements(Geocoder.class)
public class EmptyGeocoderShadow {
    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocationName(String locationName, int maxResults) {
        return new ArrayList<>();
    }
}
