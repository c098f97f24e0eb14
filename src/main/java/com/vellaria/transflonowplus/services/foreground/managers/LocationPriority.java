/*
 * Immutable result of the location-status evaluation: whether tracking should run, and which
 * tracking type applies, which LocationServiceManager turns into an update interval.
 */
package com.vellaria.transflonowplus.services.foreground.managers;

public class LocationPriority {

    public enum TrackingType { BREADCRUMBS, LOAD_FENCES, EVENT_FENCES, NONE }

    private TrackingType type;
    private boolean shouldRun;

    public LocationPriority(TrackingType type, boolean shouldRun) {
        this.type = type;
        this.shouldRun = shouldRun;
    }

    public TrackingType getType() {
        return type;
    }

    public boolean isShouldRun() {
        return shouldRun;
    }
}
