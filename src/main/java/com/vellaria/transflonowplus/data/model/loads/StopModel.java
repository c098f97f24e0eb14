/*
 * Describes one stop of a load, and it is what LoadWorkflowHelper reads to pick the next step. The
 * pickups and dropoffs lists decide the kind of stop, and arrived and departed decide whether the
 * driver next arrives there or leaves. It parcels its values in a fixed order that the Parcel
 * constructor mirrors, with legs handled through LegModel.CREATOR.
 */
package com.vellaria.transflonowplus.data.model.loads;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A stop of a load: its address, the legs picked up and dropped off there, and whether the driver
 * has arrived there and left again (as the server reports it).
 */
public class StopModel implements Parcelable {
    /**
     * A primitive, so a stop without an id reads as 0 rather than null.
     */
    private long id;
    private DirectionModel address;
    /**
     * Both lists start empty, so the emptiness checks in LoadWorkflowHelper do not meet null for a
     * stop built without legs.
     */
    private List<LegModel> pickups = new ArrayList<>();
    private List<LegModel> dropoffs = new ArrayList<>();
    private boolean arrived;
    private boolean departed;

    public StopModel() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public DirectionModel getAddress() {
        return address;
    }

    public void setAddress(DirectionModel address) {
        this.address = address;
    }

    public List<LegModel> getPickups() {
        return pickups;
    }

    public List<LegModel> getDropoffs() {
        return dropoffs;
    }

    public boolean isArrived() {
        return arrived;
    }

    public boolean isDeparted() {
        return departed;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeParcelable(address, flags);
        dest.writeTypedList(pickups);
        dest.writeTypedList(dropoffs);
        dest.writeByte(arrived ? (byte) 1 : (byte) 0);
        dest.writeByte(departed ? (byte) 1 : (byte) 0);
    }

    protected StopModel(Parcel in) {
        id = in.readLong();
        address = in.readParcelable(DirectionModel.class.getClassLoader());
        // Pickups are read before dropoffs, matching the write order; swapping them would put each
        // leg list in the other's place.
        in.readTypedList(pickups, LegModel.CREATOR);
        in.readTypedList(dropoffs, LegModel.CREATOR);
        arrived = in.readByte() != 0;
        departed = in.readByte() != 0;
    }

    public static final Creator<StopModel> CREATOR = new Creator<StopModel>() {
        @Override
        public StopModel createFromParcel(Parcel in) {
            return new StopModel(in);
        }

        @Override
        public StopModel[] newArray(int size) {
            return new StopModel[size];
        }
    };
}
