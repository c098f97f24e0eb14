/*
 * Pairs a saved fence id and its location with a transition code, so one fence event can be kept
 * and passed on as a single Parcel.
 */
package com.vellaria.transflonowplus.data.model.geofence;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A fence transition (one of Geofence.GEOFENCE_TRANSITION_*) with the location it belongs to.
 */
public class QueuedFence implements Parcelable {
    private SavedFenceId savedFenceId;
    private GeofenceLocation geofenceLocation;
    private int fenceTransition;

    public QueuedFence() {
    }

    /**
     * Stores the references as given, without copies or null checks, so later changes to the
     * location object show in this queued fence.
     */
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Both nested objects go through writeParcelable, so either may be null and will read back
        // as null. The transition int is written last and read last.
        dest.writeParcelable(savedFenceId, flags);
        dest.writeParcelable(geofenceLocation, flags);
        dest.writeInt(fenceTransition);
    }

    protected QueuedFence(Parcel in) {
        savedFenceId = in.readParcelable(SavedFenceId.class.getClassLoader());
        // Each nested object is read with its own class loader, in the same order it was written.
        geofenceLocation = in.readParcelable(GeofenceLocation.class.getClassLoader());
        fenceTransition = in.readInt();
    }

    public static final Creator<QueuedFence> CREATOR = new Creator<QueuedFence>() {
        @Override
        public QueuedFence createFromParcel(Parcel in) {
            return new QueuedFence(in);
        }

        @Override
        public QueuedFence[] newArray(int size) {
            return new QueuedFence[size];
        }
    };
}
