/*
 * Wraps a list of integer event ids that starts empty. Callers fill it through the list that
 * getEventIds returns.
 */
package com.vellaria.transflonowplus.data.model.geofence;

import java.util.ArrayList;
import java.util.List;

/**
 * The location events whose places the app asks the server for.
 */
public class GeofenceLocationRequestModel {
    private List<Integer> eventIds = new ArrayList<>();

    public GeofenceLocationRequestModel() {
    }

    public List<Integer> getEventIds() {
        return eventIds;
    }
}
