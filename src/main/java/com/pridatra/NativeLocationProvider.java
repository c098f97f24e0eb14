/*
 * Delivers fixes from the platform GPS provider to the listener, converting each to the app's
 * model Location. It also reports provider and GPS engine status changes as LogTravel debug
 * events. start() checks fine location permission, looks up the LocationManager, clears any
 * earlier registration, then registers both the location listener and this object as a GPS status
 * listener. stop() removes both. Nothing is registered until start() passes its permission check;
 * until then the manager reference is null and stop() does nothing.
 */
package com.pridatra;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.pridatra.internal.Log;

/**
 * Location provider implementation based on standard Android native provider.
 */
class NativeLocationProvider extends LocationProvider implements GpsStatus.Listener {

    private static final String TAG = "NativeLocationUpdates";
    public static final String EVENT_LOG_TRAVEL = "LogTravel";

    /**
     * Zero minimum time and zero minimum distance, so every fix the GPS provider produces is
     * passed on.
     */
    private static final int GEO_CHECK_MIN_TIME = 0;
    private static final int GEO_CHECK_MIN_DISTANCE = 0;

    private LocationManager _locationManager;
    private GpsStatus _status;

    private Context _context;

    @Nullable
    private final android.location.LocationListener _locationListener
            = new android.location.LocationListener() {

        @Override
        public void onStatusChanged(String provider, int status, @Nullable Bundle extras) {
            // AVAILABLE is never reported. Other statuses give a message such as
            // "NativeLocationProvider.onStatusChanged:provider=gps;satellites=7;status=<status>;statusDesc=OUT_OF_SERVICE",
            // where satellites falls back to 0 when extras lack the key.
            if (null != listener && android.location.LocationProvider.AVAILABLE != status) {
                String msg = "NativeLocationProvider.onStatusChanged:" + "provider=" + provider;
                if (extras != null) {
                    msg += ";satellites=" + extras.getInt("satellites", 0);
                }
                msg += ";status=" + status;
                if (status == android.location.LocationProvider.OUT_OF_SERVICE) {
                    msg += ";statusDesc=OUT_OF_SERVICE";
                } else if (android.location.LocationProvider.TEMPORARILY_UNAVAILABLE == status) {
                    msg += ";statusDesc=TEMPORARILY_UNAVAILABLE";
                }
                listener.notifyDebugTravelEvent(EVENT_LOG_TRAVEL, msg);
            }
        }

        @Override
        public void onProviderEnabled(String provider) {
            // Enabling or disabling a provider is only reported as a debug event; updates are not
            // restarted or stopped here.
            String msg = "NativeLocationProvider.onProviderEnabled:provider=" + provider;
            if (null != listener) {
                listener.notifyDebugTravelEvent(EVENT_LOG_TRAVEL, msg);
            }
        }

        @Override
        public void onProviderDisabled(String provider) {
            String msg = "NativeLocationProvider.onProviderDisabled:provider=" + provider;
            if (null != listener) {
                listener.notifyDebugTravelEvent(EVENT_LOG_TRAVEL, msg);
            }
        }

        @Override
        public void onLocationChanged(Location location) {
            if (null != listener) {
                // Time, position, speed, bearing and accuracy come straight from the platform fix;
                // the last argument is always 0.0F.
                listener.onLocationChange(new com.pridatra.model.Location(
                        location.getTime(),
                        location.getLatitude(),
                        location.getLongitude(),
                        location.getSpeed(),
                        location.getBearing(),
                        location.getAccuracy(),
                        0.0F
                ));
            } else {
                Log.exception(TAG, "Listener is null!");
            }
        }

    };

    public NativeLocationProvider(Context context) {
        super();
        // Only stores the Context; no updates are registered until start().
        _context = context;
    }

    // region Listener
    @Override
    public void onGpsStatusChanged(int event) {
        if (null != listener) {
           // Permission is checked again here because getGpsStatus needs fine location access,
           // which can be revoked after start().
           if (ContextCompat.checkSelfPermission(_context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                Log.warn(TAG, "Application does not have Access Fine Location Permission");
           } else {
               // Passing the previous GpsStatus lets the manager refill it. _locationManager is
               // set by now because this listener is registered only in start(), after the lookup.
               _status = _locationManager.getGpsStatus(_status);
               switch (event) {
                    case GpsStatus.GPS_EVENT_STARTED:
                        listener.notifyDebugTravelEvent(EVENT_LOG_TRAVEL, "GPS started");
                        break;
                    case GpsStatus.GPS_EVENT_STOPPED:
                        listener.notifyDebugTravelEvent(EVENT_LOG_TRAVEL, "GPS stopped");
                        break;
                    case GpsStatus.GPS_EVENT_FIRST_FIX:
                        listener.notifyDebugTravelEvent(EVENT_LOG_TRAVEL,
                                "Time to first fix: " + _status.getTimeToFirstFix() + "ms");
                        break;
                    default:
                        break;
                }
            }

        }
    }
    // endregion

    // region LocationProvider implementation
    @Override
    public void start() {

        if (ContextCompat.checkSelfPermission(_context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Log.warn(TAG, "Application does not have Access Fine Location Permission");
        } else {

            Log.debug(TAG, "Requesting location updates from location manager");
            // Looked up again on every start(), which is also where stop() gets the manager it
            // unregisters from.
            _locationManager = (LocationManager) _context.getSystemService(Context.LOCATION_SERVICE);

            // cancel any existing updates so that repeated start() calls register only one listener
            Log.trace(TAG, "Removing all updates for this listener");
            _locationManager.removeUpdates(_locationListener);

            Log.trace(TAG, "Adding one listener");
            _locationManager.requestLocationUpdates(
                    LocationManager.GPS_PROVIDER,
                    GEO_CHECK_MIN_TIME,
                    GEO_CHECK_MIN_DISTANCE,
                    _locationListener);

            // stop() removes both the location updates and this status listener.
            _locationManager.addGpsStatusListener(this);
        }
    }

    @Override
    public void stop() {
        // Null when start() never got past the permission check, in which case nothing was
        // registered and there is nothing to remove.
        if (_locationManager != null) {
            _locationManager.removeUpdates(_locationListener);
            _locationManager.removeGpsStatusListener(this);
        }
    }
    // endregion

}
