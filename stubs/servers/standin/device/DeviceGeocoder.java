// Stands in for the device's geocoding service (on a device Play services serves Geocoder), which these machines lack: it answers every lookup and finds nothing, so the code turns to its web geocoder. Installed by robolectric.properties for the start and every test (README).
package standin.device;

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
public class DeviceGeocoder {
    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocationName(String locationName, int maxResults) {
        // Returns an empty list whatever name or maximum is passed, where a device's Geocoder asks
        // its backend service.
        return new ArrayList<>();
    }
}
