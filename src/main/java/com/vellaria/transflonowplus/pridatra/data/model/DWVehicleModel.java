/*
 * Holds a vehicle's number, plate and a boolean status, and is passed between Android components
 * as a Parcelable written and read in one fixed order.
 */
package com.vellaria.transflonowplus.pridatra.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DWVehicleModel implements Parcelable {
    private String number;
    private String plate;
    private boolean status;

    public DWVehicleModel() {}

    public DWVehicleModel(String number, String plate, boolean status) {
        this.number = number;
        this.plate = plate;
        this.status = status;
    }

    public String getNumber() {
        return number;
    }

    public String getPlate() {
        return plate;
    }

    /**
     * Returns the same field as isSelected.
     */
    public boolean getStatus() {
        return status;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public boolean isSelected() {
        return status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Writes number, plate, then status as a byte (1 or 0). The Parcel constructor must read
        // them in this order, and treats any non-zero byte as true.
        parcel.writeString(number);
        parcel.writeString(plate);
        parcel.writeByte(this.status ? (byte) 1 : (byte) 0);
    }

    protected DWVehicleModel(Parcel in) {
        this.number = in.readString();
        this.plate = in.readString();
        this.status = in.readByte() != 0;
    }

    public static final Creator<DWVehicleModel> CREATOR = new Creator<DWVehicleModel>() {
        @Override
        public DWVehicleModel createFromParcel(Parcel source) {
            return new DWVehicleModel(source);
        }

        @Override
        public DWVehicleModel[] newArray(int size) {
            return new DWVehicleModel[size];
        }
    };
}
