package com.vellaria.transflonowplus.data.model.geofence;

/**
 * A fence transition (one of Geofence.GEOFENCE_TRANSITION_*) with the location it belongs to.
 */
public class QueuedFence {
    private SavedFenceId savedFenceId;
    private GeofenceLocation geofenceLocation;
    private int fenceTransition;

    public QueuedFence() {
    }

    public QueuedFence(SavedFenceId savedFenceId, GeofenceLocation geofenceLocation, int fenceTransition) {
        this.savedFenceId = savedFenceId;
        this.geofenceLocation = geofenceLocation;
        this.fenceTransition = fenceTransition;
    }

    public SavedFenceId getSavedFenceId() {
        return savedFenceId;
    }

    public GeofenceLocation getGeofenceLocation() {
        return geofenceLocation;
    }

    public int getFenceTransition() {
        return fenceTransition;
    }
}
