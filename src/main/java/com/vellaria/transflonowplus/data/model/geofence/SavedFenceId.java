/*
 * Carries one queued fence transition between components as a Parcelable. The two-argument
 * constructor leaves the fence JSON null until setFenceJson is called. The parcel holds the three
 * strings in a fixed order, and the Parcel constructor reads them back in that same order.
 */
package com.vellaria.transflonowplus.data.model.geofence;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A fence transition waiting to be handled: the fence request id, when it fired (UTC) and the
 * queued fence as JSON.
 */
public class SavedFenceId implements Parcelable {
    private String requestId;
    private String timeTriggered;
    private String fenceJson;

    public SavedFenceId() {
    }

    /**
     * Only the id and time are set here; fenceJson stays null, and a null string is written to and
     * read back from the parcel as null.
     */
    public SavedFenceId(String requestId, String timeTriggered) {
        this.requestId = requestId;
        this.timeTriggered = timeTriggered;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getTimeTriggered() {
        return timeTriggered;
    }

    public void setTimeTriggered(String timeTriggered) {
        this.timeTriggered = timeTriggered;
    }

    public String getFenceJson() {
        return fenceJson;
    }

    public void setFenceJson(String fenceJson) {
        this.fenceJson = fenceJson;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor exactly: request id, time, then JSON. A new
        // field has to be added at the same place in both.
        dest.writeString(requestId);
        dest.writeString(timeTriggered);
        dest.writeString(fenceJson);
    }

    protected SavedFenceId(Parcel in) {
        requestId = in.readString();
        timeTriggered = in.readString();
        fenceJson = in.readString();
    }

    /**
     * The framework uses this to rebuild instances from a parcel; newArray only sizes an array of
     * nulls.
     */
    public static final Creator<SavedFenceId> CREATOR = new Creator<SavedFenceId>() {
        @Override
        public SavedFenceId createFromParcel(Parcel in) {
            return new SavedFenceId(in);
        }

        @Override
        public SavedFenceId[] newArray(int size) {
            return new SavedFenceId[size];
        }
    };
}
