// Stand-in for Play services' geofencing service (not on these machines): the intent it hands to the registered PendingIntent when fences are crossed, in the form GeofencingEvent.fromIntent reads. Part of the Play services stand-in (README).
package standin.playservices;

import android.content.Intent;
import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.Geofence;

import java.util.ArrayList;

public final class FenceTransitions {
    private FenceTransitions() {
    }

    /** The geofencing event for the fences with these request ids, crossed (transition) at the given place. */
    public static Intent crossed(int transition, Location at, String... requestIds) {
        ArrayList<byte[]> fences = new ArrayList<>();
        for (String requestId : requestIds) {
            // Each fence is rebuilt from its request id alone, centred on the crossing point with
            // a 100 m radius and no expiry, not the registered fence's own region.
            Geofence fence = new Geofence.Builder().setRequestId(requestId)
                    .setCircularRegion(at.getLatitude(), at.getLongitude(), 100f)
                    .setExpirationDuration(Geofence.NEVER_EXPIRE).setTransitionTypes(transition).build();
            Parcel parcel = Parcel.obtain();
            ((Parcelable) fence).writeToParcel(parcel, 0);
            fences.add(parcel.marshall());
            parcel.recycle();
        }
        return new Intent()
                .putExtra("com.google.android.location.intent.extra.transition", transition)
                .putExtra("com.google.android.location.intent.extra.geofence_list", fences)
                .putExtra("com.google.android.location.intent.extra.triggering_location", at);
    }
}
