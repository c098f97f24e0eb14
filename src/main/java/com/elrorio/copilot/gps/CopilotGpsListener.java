/*
 * Shared base of the GPS listeners. Each subclass registers and unregisters itself with the
 * LocationManager it is given. This base asks for updates of one provider at a time, logs a
 * missing provider or a missing permission, and ignores location changes unless a subclass
 * overrides onLocationChanged.
 */
package com.elrorio.copilot.gps;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import com.elrorio.log.ALKLog;

/**
 * Base of the two GPS sources (location fixes, NMEA sentences): both listen to Android's
 * LocationManager, the subclasses decide what reaches the engine.
 */
public abstract class CopilotGpsListener implements LocationListener {
    private static final String TAG = "CopilotGps";
    /**
     * The shortest interval between updates; combined with a minimum distance of 0 it asks for at
     * most one update per second, however far the device moves.
     */
    private static final long MIN_TIME_MS = 1000;

    protected LocationManager mLocationManager = null;

    public abstract boolean registerGpsUpdates(LocationManager lm);

    public abstract void unRegisterGpsUpdates();

    public abstract int getNotificationDisplayStringResource();

    /**
     * Asks the manager for updates of one provider; a provider that is missing or not permitted
     * is skipped.
     */
    protected void registerForLocationUpdates(LocationManager lm, String provider) {
        // With no manager the request is skipped, just as it is for a missing provider or
        // permission.
        if (lm == null) {
            return;
        }
        try {
            lm.requestLocationUpdates(provider, MIN_TIME_MS, 0, this);
        } catch (IllegalArgumentException e) {
            ALKLog.w(TAG, "No provider " + provider, e);
        } catch (SecurityException e) {
            ALKLog.w(TAG, "No permission for " + provider, e);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
    }
}
