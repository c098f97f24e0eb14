// Stand-in for the availability check of Google Play services (not on these machines): the stand-in's services are there, so every check (GooglePlayServicesUtil, GoogleApiAvailability) answers available. Part of the Play services stand-in (README), installed by robolectric.properties.
package standin.playservices;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtilLight;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GooglePlayServicesUtilLight.class)
public class Availability {
    @Implementation
    protected static int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }

    /**
     * The minimum version is ignored: SUCCESS even where the real check reports an update
     * required.
     */
    @Implementation
    protected static int isGooglePlayServicesAvailable(Context context, int minimumVersion) {
        return ConnectionResult.SUCCESS;
    }
}
