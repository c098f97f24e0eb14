// Stand-in for Play services' fused location provider and location settings check (not on these machines): the fixes it hands on are the device's own, taken from its LocationManager (under Robolectric, shadowOf(locationManager).simulateLocation), and every location setting is satisfied. Part of the Play services stand-in (README), installed by robolectric.properties.
package standin.playservices;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class FusedLocation {
    /** The app's location update receivers (Play services listeners and callbacks) and the looper each wants them on. */
    private static final Map<Object, Looper> RECEIVERS = new LinkedHashMap<>();
    /** The application (one per Robolectric run) whose device location manager is listened to. */
    private static Application device;

    private FusedLocation() {
    }

    /** The device's last fix, as the fused provider knows it; null before any. */
    static Location lastFix() {
        LocationManager manager = listen();
        Location last = null;
        for (String provider : new String[]{LocationManager.PASSIVE_PROVIDER, LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                Location known = manager.getLastKnownLocation(provider);
                last = known != null && (last == null || known.getTime() > last.getTime()) ? known : last;
            } catch (SecurityException | IllegalArgumentException e) {
                // the provider is absent or not allowed: the others answer
            }
        }
        return last;
    }

    /** Listens to the device's fixes (every provider's, through the passive one) once per application. */
    static synchronized LocationManager listen() {
        Application app = RuntimeEnvironment.getApplication();
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        if (device != app) {
            device = app;
            RECEIVERS.clear();
            GeofencingService.forget();
            manager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, 0, 0, new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    onFix(location);
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            }, Looper.getMainLooper());
        }
        return manager;
    }

    /** A device fix: to each receiver of fused updates, then to the geofences. */
    private static void onFix(Location fix) {
        List<Map.Entry<Object, Looper>> receivers;
        synchronized (FusedLocation.class) {
            receivers = new ArrayList<>(RECEIVERS.entrySet());
        }
        for (Map.Entry<Object, Looper> receiver : receivers) {
            deliver(receiver.getKey(), receiver.getValue(), new Location(fix));
        }
        GeofencingService.onFix(fix);
    }

    private static void deliver(Object receiver, Looper looper, Location fix) {
        new Handler(looper).post(() -> {
            synchronized (FusedLocation.class) {
                if (!RECEIVERS.containsKey(receiver)) return;
            }
            if (receiver instanceof com.google.android.gms.location.LocationListener) {
                ((com.google.android.gms.location.LocationListener) receiver).onLocationChanged(fix);
            } else if (receiver instanceof LocationCallback) {
                ((LocationCallback) receiver).onLocationResult(LocationResult.create(Collections.singletonList(fix)));
            }
        });
    }

    /** A receiver starts getting fixes, the device's current one first if it has one (as the fused provider soon finds it). */
    private static void add(Object receiver, Looper looper) {
        listen();
        Looper on = looper != null ? looper : Looper.getMainLooper();
        synchronized (FusedLocation.class) {
            RECEIVERS.put(receiver, on);
        }
        Location last = lastFix();
        if (last != null) {
            deliver(receiver, on, new Location(last));
        }
    }

    private static synchronized void remove(Object receiver) {
        RECEIVERS.remove(receiver);
    }

    /** LocationServices.FusedLocationApi, over the app's GoogleApiClient. */
    @Implements(className = "com.google.android.gms.internal.location.zzq")
    public static class Api {
        @Implementation
        protected Location getLastLocation(GoogleApiClient client) {
            // The client is ignored: a fix comes back even when it is not connected, where the
            // real API throws IllegalStateException.
            return lastFix();
        }

        @Implementation
        protected PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request,
                                                               com.google.android.gms.location.LocationListener listener) {
            return requestLocationUpdates(client, request, listener, null);
        }

        @Implementation
        protected PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request,
                                                               com.google.android.gms.location.LocationListener listener, Looper looper) {
            // The LocationRequest is ignored. Every device fix is passed on at once, with none of
            // the interval, displacement or update-count limits the real fused provider applies.
            add(listener, looper);
            return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS);
        }

        @Implementation
        protected PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request,
                                                               LocationCallback callback, Looper looper) {
            add(callback, looper);
            return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS);
        }

        @Implementation
        protected PendingResult<Status> removeLocationUpdates(GoogleApiClient client, com.google.android.gms.location.LocationListener listener) {
            remove(listener);
            return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS);
        }

        @Implementation
        protected PendingResult<Status> removeLocationUpdates(GoogleApiClient client, LocationCallback callback) {
            remove(callback);
            return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS);
        }

        @Implementation
        protected PendingResult<Status> removeLocationUpdates(GoogleApiClient client, PendingIntent intent) {
            // Nothing is removed and success is always reported; the real API stops the updates
            // sent to that PendingIntent.
            return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS);
        }
    }

    /** LocationServices.getFusedLocationProviderClient: the same fixes, as tasks and callbacks. */
    @Implements(FusedLocationProviderClient.class)
    public static class Client {
        @Implementation
        protected void __constructor__(Context context) {
        }

        @Implementation
        protected Task<Location> getLastLocation() {
            return Tasks.forResult(lastFix());
        }

        @Implementation
        protected Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
            add(callback, looper);
            return Tasks.forResult(null);
        }

        @Implementation
        protected Task<Void> removeLocationUpdates(LocationCallback callback) {
            remove(callback);
            return Tasks.forResult(null);
        }
    }

    /** LocationServices.SettingsApi: the device's location settings satisfy every request. */
    @Implements(className = "com.google.android.gms.internal.location.zzbk")
    public static class Settings {
        @Implementation
        protected PendingResult<LocationSettingsResult> checkLocationSettings(GoogleApiClient client, LocationSettingsRequest request) {
            // This always answers success, whatever the request. The real check reports
            // RESOLUTION_REQUIRED or SETTINGS_CHANGE_UNAVAILABLE when the device's settings fall
            // short.
            return PendingResults.immediatePendingResult(new LocationSettingsResult(Status.RESULT_SUCCESS));
        }
    }
}
