// Stand-in for the device's location manager as the app's target SDK (30, the manifest's) sees it: it still takes and removes GpsStatus listeners, which Robolectric's refuses on every SDK after R, whatever the target. Part of the Play services stand-in (README), installed by robolectric.properties.
package standin.playservices;

import android.location.GpsStatus;
import android.location.LocationManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.Set;

@Implements(LocationManager.class)
public class DeviceLocationManager extends ShadowLocationManager {
    @Implementation
    protected boolean addGpsStatusListener(GpsStatus.Listener listener) {
        Set<GpsStatus.Listener> listeners = listeners();
        synchronized (listeners) {
            listeners.add(listener);
        }
        return true;
    }

    @Implementation
    protected void removeGpsStatusListener(GpsStatus.Listener listener) {
        Set<GpsStatus.Listener> listeners = listeners();
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /** The listeners the device holds (those that getGpsStatusListeners lists). */
    private Set<GpsStatus.Listener> listeners() {
        return ReflectionHelpers.getField(this, "gpsStatusListeners");
    }
}
