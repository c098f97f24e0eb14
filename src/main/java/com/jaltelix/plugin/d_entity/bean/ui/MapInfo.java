/*
 * Map data: a center latitude and longitude plus a geofence given as ordered coordinate arrays.
 */
package com.jaltelix.plugin.d_entity.bean.ui;

import java.util.List;

public class MapInfo {

    public final List<Double[]> geofence;
    public double lat;
    public double lng;

    public MapInfo(double lat, double lng, List<Double[]> orderedGeoFencePoints){
        this.lat = lat;
        this.lng = lng;
        // Stores the caller's list by reference, so later changes to that list show up in
        // geofence.
        geofence = orderedGeoFencePoints;
    }
}
