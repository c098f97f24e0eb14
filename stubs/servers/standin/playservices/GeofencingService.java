// Stands in for Play services' geofencing service (not on these machines) behind LocationServices.GeofencingApi: the fences added and removed are kept by request id, and when a device fix enters or leaves a fence the registered PendingIntent gets the transition, as Play services sends it. Part of the Play services stand-in (README), installed by robolectric.properties.
package standin.playservices;

import android.app.PendingIntent;
import android.location.Location;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingRequest;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class GeofencingService {
    /** The registered fences by request id. */
    public static final Map<String, Geofence> FENCES = new LinkedHashMap<>();
    /** Where each fence sends its transitions. */
    private static final Map<String, PendingIntent> TARGETS = new LinkedHashMap<>();
    /** The fences the device is inside now (by the last fix). */
    private static final Map<String, Boolean> INSIDE = new LinkedHashMap<>();

    private GeofencingService() {
    }

    /** A new application (device): no fences yet. */
    static synchronized void forget() {
        FENCES.clear();
        TARGETS.clear();
        INSIDE.clear();
    }

    /** A device fix: each fence it enters or leaves sends that transition, when the fence asked for it. */
    static void onFix(Location fix) {
        Map<PendingIntent, List<String>> entered = new LinkedHashMap<>();
        Map<PendingIntent, List<String>> left = new LinkedHashMap<>();
        synchronized (GeofencingService.class) {
            for (Map.Entry<String, Geofence> fence : FENCES.entrySet()) {
                boolean inside = contains(fence.getValue(), fix);
                Boolean was = INSIDE.put(fence.getKey(), inside);
                int transitions = ReflectionHelpers.getField(fence.getValue(), "zzae");
                // Only enter and exit are sent: a fence asking for dwell never gets a dwell
                // transition here, and a fence's expiration and loitering delay are never read,
                // unlike Play services.
                if (inside && !Boolean.TRUE.equals(was) && (transitions & Geofence.GEOFENCE_TRANSITION_ENTER) != 0) {
                    entered.computeIfAbsent(TARGETS.get(fence.getKey()), k -> new ArrayList<>()).add(fence.getKey());
                } else if (!inside && Boolean.TRUE.equals(was) && (transitions & Geofence.GEOFENCE_TRANSITION_EXIT) != 0) {
                    left.computeIfAbsent(TARGETS.get(fence.getKey()), k -> new ArrayList<>()).add(fence.getKey());
                }
            }
        }
        send(Geofence.GEOFENCE_TRANSITION_ENTER, entered, fix);
        send(Geofence.GEOFENCE_TRANSITION_EXIT, left, fix);
    }

    private static void send(int transition, Map<PendingIntent, List<String>> crossed, Location fix) {
        for (Map.Entry<PendingIntent, List<String>> each : crossed.entrySet()) {
            try {
                each.getKey().send(RuntimeEnvironment.getApplication(), 0,
                        FenceTransitions.crossed(transition, fix, each.getValue().toArray(new String[0])));
            } catch (PendingIntent.CanceledException e) {
                // the app cancelled its intent: Play services drops the transition
            }
        }
    }

    /** Whether the fix lies within the fence's circle. */
    private static boolean contains(Geofence fence, Location fix) {
        float[] distance = new float[1];
        Location.distanceBetween(fix.getLatitude(), fix.getLongitude(),
                ReflectionHelpers.<Double>getField(fence, "zzah"), ReflectionHelpers.<Double>getField(fence, "zzai"), distance);
        return distance[0] <= ReflectionHelpers.<Float>getField(fence, "zzaj");
    }

    /** The geofencing calls of LocationServices.GeofencingApi. */
    @Implements(className = "com.google.android.gms.internal.location.zzaf")
    public static class Api {
        @Implementation
        protected PendingResult<Status> addGeofences(GoogleApiClient client, GeofencingRequest request, PendingIntent intent) {
            FusedLocation.listen();
            synchronized (GeofencingService.class) {
                for (Geofence fence : request.getGeofences()) {
                    FENCES.put(fence.getRequestId(), fence);
                    TARGETS.put(fence.getRequestId(), intent);
                    INSIDE.remove(fence.getRequestId());
                }
            }
            // the initial trigger: a fence the device is already in counts as entered
            Location last = FusedLocation.lastFix();
            if (last != null && (request.getInitialTrigger() & GeofencingRequest.INITIAL_TRIGGER_ENTER) != 0) {
                onFix(last);
            }
            return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS);
        }

        @Implementation
        protected PendingResult<Status> removeGeofences(GoogleApiClient client, List<String> requestIds) {
            synchronized (GeofencingService.class) {
                FENCES.keySet().removeAll(requestIds);
                TARGETS.keySet().removeAll(requestIds);
                INSIDE.keySet().removeAll(requestIds);
            }
            return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS);
        }
    }
}
