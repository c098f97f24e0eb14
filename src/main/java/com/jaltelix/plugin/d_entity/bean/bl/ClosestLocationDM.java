/*
 * Adds to a location its geofence points, keyed by an order number, and the position it was looked
 * up from. It also holds an inside-geofence flag that the caller sets. Points may be added in any
 * order.
 */
package com.jaltelix.plugin.d_entity.bean.bl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A location together with the reference position it was resolved from, its geofence points
 * and whether the reference position is inside the geofence.
 */

public class ClosestLocationDM extends LocationDM {
  private Map<Integer, Double[]> geoFencePoints = new LinkedHashMap<>();
  private GeoLocationDM referenceLocation;
  private boolean inGeofence;

  /**
   * A repeated orderId replaces the earlier point.
   */
  public void putGeofencePoint(Integer orderId, Double latitude, Double longitude) {
    geoFencePoints.put(orderId, new Double[]{latitude, longitude});
  }

  public void setReferenceLocation(GeoLocationDM value) {
    referenceLocation = value;
  }

  public GeoLocationDM getReferenceLocation() {
    return referenceLocation;
  }

  /**
   * Sorts the keys ascending and maps each back to its point, so keys added as 3, 1, 2 come back
   * as points 1, 2, 3. Each element is a two-value array holding latitude and then longitude.
   */
  public List<Double[]> getOrderedGeoFencePoints() {
    List<Integer> geofenceOrder = new ArrayList<>(geoFencePoints.keySet());
    List<Double[]> orderedGeofencePoints = new ArrayList<>();
    Collections.sort(geofenceOrder);
    for(Integer key : geofenceOrder) {
      orderedGeofencePoints.add(geoFencePoints.get(key));
    }
    return orderedGeofencePoints;
  }

  public void setInGeofence(boolean value) {
    inGeofence = value;
  }

  public boolean isInGeofence() {
    return inGeofence;
  }
}
