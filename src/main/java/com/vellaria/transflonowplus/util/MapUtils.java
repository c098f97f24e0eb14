/*
 * Converts between Android Location and Maps LatLng, passing null through, and measures the
 * distance between two points in meters using Location.distanceTo.
 */
package com.vellaria.transflonowplus.util;

import android.location.Location;
import android.location.LocationManager;
import android.support.annotation.Nullable;

import com.google.android.gms.maps.model.LatLng;

public class MapUtils {
    public static final float DEFAULT_ZOOM = 14f;
    public static final float MAX_ZOOM_DIFF = 3f;

    public MapUtils() {
    }

    @Nullable
    public static LatLng getLatLng(Location location) {
        if (location == null) {
            return null;
        } else {
            return new LatLng(location.getLatitude(), location.getLongitude());
        }
    }

    @Nullable
    public static Location getLocation(LatLng latLng) {
        if (latLng == null) {
            return null;
        } else {
            // The GPS provider name only labels the new Location; only latitude and longitude are
            // set.
            Location location = new Location(LocationManager.GPS_PROVIDER);
            location.setLatitude(latLng.latitude);
            location.setLongitude(latLng.longitude);
            return location;
        }
    }

    public static double getDistance(LatLng from, LatLng to) {
        Location fromLoc = getLocation(from);
        Location toLoc = getLocation(to);
        return getDistance(fromLoc, toLoc);
    }

    public static double getDistance(Location from, Location to) {
        // Returns -1.0 when either end is null, a value a real distance never takes; otherwise the
        // float meters from distanceTo are widened to double.
        return from == null || to == null ? -1.0D : (double) from.distanceTo(to);
    }
}
