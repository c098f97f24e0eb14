/*
 * Feeds Android location fixes and satellite-status events into the native app. A caller gets the
 * shared instance from getInstance, calls registerGpsUpdates with a LocationManager, and later
 * calls unRegisterGpsUpdates, which detaches every listener and drops the shared instance. The
 * next getInstance then builds a fresh listener with its provider filter reset. Each fix goes to
 * NativeApp.updateLocation, and satellite-status events become GpsSatelliteInfo arrays for
 * NativeApp.updateGpsSatelliteInfo. Network-provider fixes are accepted only until the first
 * GPS-provider fix arrives; after that the listener narrows itself to GPS alone.
 */
package com.elrorio.copilot.gps;

import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationManager;

import com.elrorio.copilot.ALKResource;
import com.elrorio.copilot.NativeApp;
import com.elrorio.copilot.NotificationHandler;
import com.elrorio.copilot.util.GpsSatelliteInfo;
import com.elrorio.log.ALKLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Timer;

/** This is an implementation of CopilotGpsListener that interfaces with Android's LocationListener
 * to receive GPS information. This is the normal operating mode for the Copilot GPS controller.
 */
public final class CopilotGpsLocationListener extends CopilotGpsListener implements GpsStatus.Listener {
    /**
     * Shared instance, set by getInstance and cleared by unRegisterGpsUpdates, so it exists only
     * between a first use and the next unregistration.
     */
    private static CopilotGpsLocationListener mGpsListener = null;
    private Object mGpsStatusTimerSyncObj = new Object();
    private Timer mGpsStatusTimer;
    /**
     * Becomes true with the first GPS-provider fix and is never cleared on this instance; a new
     * instance created after unregistering starts false again.
     */
    private boolean m_bIgnoreNetworkProviderMessages = false;
    private static final String TAG = "CopilotGps";
    private GPSState mGpsStatus;

    /**
     * Creates the instance on first use, or again after unRegisterGpsUpdates has cleared it.
     */
    public static CopilotGpsLocationListener getInstance() {
        if (mGpsListener == null) {
            mGpsListener = new CopilotGpsLocationListener();
        }
        return mGpsListener;
    }

    @Override
    public void unRegisterGpsUpdates() {
        ALKLog.i(TAG, "removeGpsStatusListener.");
        if (mLocationManager != null) {
            // remove the listener
            mLocationManager.removeGpsStatusListener(this);
            mLocationManager.removeUpdates(this);
        }
        // With the manager cleared, later onLocationChanged calls do nothing and satellite-status
        // events skip their query.
        mLocationManager = null;
        mGpsListener = null;
    }

    /**
     * Registers for status events, then network updates, then GPS updates, then starts the
     * foreground location service. A SecurityException, such as one from a missing location
     * permission, or an IllegalArgumentException is logged and reported as false.
     */
    @Override
    public boolean registerGpsUpdates(LocationManager lm) {
        mLocationManager = lm;
        try {
        	mLocationManager.addGpsStatusListener(this);
        	registerForLocationUpdates(mLocationManager, LocationManager.NETWORK_PROVIDER);
        	registerForLocationUpdates(mLocationManager, LocationManager.GPS_PROVIDER);
        	// start the service for wakelock purposes
        	NotificationHandler.startForeground(NotificationHandler.ServiceRequestType.LOCATION);
        } catch (SecurityException e) {
        	ALKLog.e(TAG, "", e);
        	return false;
        } catch (IllegalArgumentException e) {
        	ALKLog.e(TAG, "", e);
        	return false;
        }
        return true;
    }

    @Override
    public int getNotificationDisplayStringResource() {
        return ALKResource.getResourceID("ALK_UsingLocationData", "string");
    }

    @Override
    public void onLocationChanged(Location location) {
        if (mLocationManager != null) {
            NativeApp nativeApp = NativeApp.getNativeApp();
            if (nativeApp != null) {
                // Once GPS has been seen, network fixes return here, so only GPS positions reach
                // the native app after that point.
                if (m_bIgnoreNetworkProviderMessages && location.getProvider().equals(LocationManager.NETWORK_PROVIDER)) {
                    return;
                }

                // The first GPS fix removes all update registrations and requests GPS updates
                // alone; this fix itself is still forwarded below.
                if (!m_bIgnoreNetworkProviderMessages && location.getProvider().equals(LocationManager.GPS_PROVIDER)) {
                    m_bIgnoreNetworkProviderMessages = true;
                    mLocationManager.removeUpdates(this); // unregister from everything
                    // register ONLY with gps to avoid getting garbage messages from the provider
                    registerForLocationUpdates(mLocationManager, LocationManager.GPS_PROVIDER);
                }
                
                double longitude = location.getLongitude();
                double latitude = location.getLatitude();
                double altitude = location.getAltitude();
                float speed = location.getSpeed();
                float heading = location.getBearing();
                float hdop = location.getAccuracy();
                long timestamp = location.getTime();
                // Accuracy fills the hdop argument and bearing fills heading. The state argument
                // is always FIX_OBTAINED, which toInt maps to 2.
                nativeApp.updateLocation(latitude, longitude, altitude, speed, heading, hdop, timestamp, GPSState.toInt(GPSState.FIX_OBTAINED));
            }
        }

    }

    @Override
    public void onGpsStatusChanged(int event) {
        NativeApp nativeApp = NativeApp.getNativeApp();
        if (nativeApp != null) {
            ArrayList<GpsSatelliteInfo> satList;
            switch (event) {
                // An empty array resets the native side's satellite list when the GPS engine
                // starts.
                case GpsStatus.GPS_EVENT_STARTED:
                    // start with an empty satellite list
                    satList = new ArrayList<GpsSatelliteInfo>();
                    GpsSatelliteInfo[] emptyInfoArray = satList.toArray(new GpsSatelliteInfo[satList.size()]);
                    nativeApp.updateGpsSatelliteInfo(emptyInfoArray);
                    break;
                case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
                    if (mLocationManager != null) {
                        // get the gps interface
                        GpsStatus gpsStatus = mLocationManager.getGpsStatus(null);
                        if (gpsStatus != null) {
                            // update satellite info
                            Iterable<GpsSatellite> gpsSatellites = gpsStatus.getSatellites();
                            satList = new ArrayList<GpsSatelliteInfo>();
                            // update the information in our list
                            for (Iterator<GpsSatellite> iter = gpsSatellites.iterator(); iter.hasNext(); ) {
                                GpsSatellite matchingSat = iter.next();
                                satList.add(new GpsSatelliteInfo(matchingSat));
                            }

                            GpsSatelliteInfo[] satInfoArray = satList.toArray(new GpsSatelliteInfo[satList.size()]);
                            nativeApp.updateGpsSatelliteInfo(satInfoArray);
                        }
                    }
                    break;
                // Other events, such as GPS stop or first fix, are ignored.
                default:
                    break;
            }
        }
    }

    /**
     * Private, so instances come only from getInstance.
     */
    private CopilotGpsLocationListener() {
    }
}
