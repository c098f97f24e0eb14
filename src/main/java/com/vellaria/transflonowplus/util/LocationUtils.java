/*
 * Checks whether GPS or network location is switched on and stores the last known position as two
 * floats in CloudLogisticsChest, reading it back with -1000 standing in for a coordinate that was
 * never saved. isLocationValid recognizes that value, while validateLocation and convertToLatLng
 * accept any non-null Location.
 */
package com.vellaria.transflonowplus.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.maps.model.LatLng;
import com.vellaria.transflonowplus.data.CloudLogisticsChest;

public class LocationUtils {

    public static final String LOCATION_LAT_KEY = "com.vellaria.transflomobileplus.calark.cloudlogistics::lat";
    public static final String LOCATION_LON_KEY = "com.vellaria.transflomobileplus.calark.cloudlogistics::lon";

    /**
     * Returns true when at least one of the GPS and network providers is enabled.
     */
    public static boolean isLocationEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        String[] providers = new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};


        boolean enabled = false;
        for (String provider : providers) {
            enabled |= lm.isProviderEnabled(provider);
        }

        return enabled;
    }

    public static void persistLocation(Location myLocation) {
        if (myLocation != null) {
            CloudLogisticsChest chest = CloudLogisticsChest.getInstance();
            // The float cast keeps about seven significant digits; near 45 degrees one float step
            // is 2^-18, about 0.000004 degrees or roughly 0.4 m.
            chest.putFloat(LOCATION_LAT_KEY, (float) myLocation.getLatitude());
            chest.putFloat(LOCATION_LON_KEY, (float) myLocation.getLongitude());
        }
    }

    public static Location getPersistedLocation() {
        CloudLogisticsChest chest = CloudLogisticsChest.getInstance();
        // Never returns null: with nothing stored both coordinates are -1000, which
        // isLocationValid rejects.
        double latitude = chest.getFloat(LOCATION_LAT_KEY, -1000);
        double longitude = chest.getFloat(LOCATION_LON_KEY, -1000);

        Location location = new Location("persistent");
        location.setLatitude(latitude);
        location.setLongitude(longitude);

        return location;
    }

    public static boolean isLocationValid(Location location){
        return location != null && location.getLatitude() != -1000 && location.getLongitude() != -1000;
    }
    public static boolean validateLocation(Location location){
        // Rejects only null or a coordinate exactly equal to 360, so the -1000 default from
        // getPersistedLocation passes here.
        return location != null && location.getLatitude() != 360 && location.getLongitude() != 360;
    }

    public static LatLng convertToLatLng(Location location){
        return location == null ? null : new LatLng(location.getLatitude(), location.getLongitude());
    }

}
