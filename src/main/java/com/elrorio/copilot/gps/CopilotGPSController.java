package com.elrorio.copilot.gps;

import android.location.LocationManager;

/**
 * Thin front for the two singleton listeners; whichever mode gets registered, location or NMEA, is
 * handed the same LocationManager.
 */
public class CopilotGPSController {
    private LocationManager mLocationManager = null;

    public CopilotGPSController(LocationManager lm) {
        mLocationManager = lm;
    }

    /**
     * Registers this class to receive GPS events.
     *
     * @return true if successful, false otherwise.
     */
    public boolean registerGpsUpdates() {
        return (CopilotGpsLocationListener.getInstance().registerGpsUpdates(mLocationManager));
    }

    /** Unregisters this class from receiving GPS events. */
    public void unregisterGpsUpdates() {
        CopilotGpsLocationListener.getInstance().unRegisterGpsUpdates();
    }

    /**
     * Registers this class to receive NMEA events.
     *
     * @return true if successful, false otherwise.
     */
    public boolean registerNMEAUpdates() {
        // False when NMEA is not supported on the device or the manager refuses the listener.
        return (CopilotGpsNMEAListener.getInstance().registerGpsUpdates(mLocationManager));
    }

    /** Unregisters this class from receiving NMEA events. */
    public void unregisterNMEAUpdates() {
        CopilotGpsNMEAListener.getInstance().unRegisterGpsUpdates();
    }
}
