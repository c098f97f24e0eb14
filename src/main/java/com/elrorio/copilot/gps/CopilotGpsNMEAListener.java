/*
 * Passes raw NMEA sentences from Android to the native app. registerGpsUpdates on the shared
 * instance attaches an NMEA listener. On success it also requests GPS location updates and starts
 * the foreground NMEA service, and each sentence then goes to NativeApp.pumpNmeaData.
 * unRegisterGpsUpdates detaches both and drops the shared instance.
 */
package com.elrorio.copilot.gps;

import android.location.GpsStatus;
import android.location.LocationManager;

import com.elrorio.copilot.ALKResource;
import com.elrorio.copilot.NativeApp;
import com.elrorio.copilot.NotificationHandler;
import com.elrorio.copilot.util.CopilotDeviceListHandler;
import com.elrorio.log.ALKLog;

public final class CopilotGpsNMEAListener extends CopilotGpsListener implements GpsStatus.NmeaListener {
    private static CopilotGpsNMEAListener mGpsListener = null;

    public static CopilotGpsNMEAListener getInstance() {
        if (mGpsListener == null) {
            mGpsListener = new CopilotGpsNMEAListener();
        }
        return mGpsListener;
    }

    @Override
    public boolean registerGpsUpdates(LocationManager lm) {
        mLocationManager = lm;
        // The result starts false when the device list reports no NMEA support. With support, a
        // non-null manager's addNmeaListener result decides it, and only a true result requests
        // GPS updates and starts the service.
        boolean bRet = CopilotDeviceListHandler.isNMEASupported();
        if (bRet) {
            if (mLocationManager != null) {
                bRet = mLocationManager.addNmeaListener(this);
            }
        }

        if (bRet) {
        	registerForLocationUpdates(lm, LocationManager.GPS_PROVIDER);
        	// start the service for wakelock purposes
        	NotificationHandler.startForeground(NotificationHandler.ServiceRequestType.NMEA);
        }
        
        
        return (bRet);
    }

    @Override
    public void unRegisterGpsUpdates() {
        if (mLocationManager != null) {
            mLocationManager.removeNmeaListener(this);
            mLocationManager.removeUpdates(this);
        }
        mLocationManager = null;
        // Dropping the singleton makes the next getInstance create a fresh listener.
        mGpsListener = null;
    }

    @Override
    public int getNotificationDisplayStringResource() {
        return ALKResource.getResourceID("ALK_UsingNMEAData", "string");
    }

    @Override
    public void onNmeaReceived(long timestamp, String nmeaString) {
        NativeApp nativeApp = NativeApp.getNativeApp();
        if (nativeApp != null) {
            // The sentence timestamp is not forwarded; only the raw string reaches the native
            // side.
            nativeApp.pumpNmeaData(nmeaString);
        }else {
        	ALKLog.i("CopilotGps", "onNmeaReceived! getNativeApp call failed");
        }

    }

    private CopilotGpsNMEAListener() {
    }
}
