/*
 * Keeps the location state of a location-aware screen between calls, through plain accessors only.
 */
package com.jaltelix.plugin.b_adapter.presenter.location;

import com.jaltelix.plugin.d_entity.bean.ui.LocationInfo;

/**
 * The last station found, null until one is, and whether a GPS resolution dialog is pending.
 */
public class LocationAwareViewModel {
    private LocationInfo location;
    private boolean gpsHardwareRequestOnGoing;

    public LocationInfo getLocation() {
        return location;
    }

    /**
     * Accepts null, which stands for no station found, matching LocationAwareView.setLocation.
     */
    public void setLocation(LocationInfo location) {
        this.location = location;
    }

    public boolean isGpsHardwareRequestOnGoing() {
        return gpsHardwareRequestOnGoing;
    }

    /**
     * Defaults to false until a caller sets it.
     */
    public void setGpsHardwareRequestOnGoing(boolean gpsHardwareRequestOnGoing) {
        this.gpsHardwareRequestOnGoing = gpsHardwareRequestOnGoing;
    }
}
