package com.vellaria.transflonowplus.data.model.loads;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A stop of a load: its address, and the legs picked up and dropped off there.
 */
public class StopModel implements Parcelable {
    private long id;
    private DirectionModel address;
    private List<LegModel> pickups = new ArrayList<>();
    private List<LegModel> dropoffs = new ArrayList<>();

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
    }

    protected StopModel(Parcel in) {
        id = in.readLong();
        address = in.readParcelable(DirectionModel.class.getClassLoader());
        in.readTypedList(pickups, LegModel.CREATOR);
        in.readTypedList(dropoffs, LegModel.CREATOR);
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
