/*
 * Holds the driver id, power unit number and fleet id for a session call. It is Parcelable, so it
 * can be passed in Intents or Bundles, serialized as three strings in a fixed order.
 */
package com.vellaria.transflonowplus.pridatra.data.model.net.request;

import android.os.Parcel;
import android.os.Parcelable;

public class SessionRequest implements Parcelable {

    public static final Creator<SessionRequest> CREATOR = new Creator<SessionRequest>() {
        @Override
        public SessionRequest createFromParcel(Parcel in) {
            return new SessionRequest(in);
        }

        @Override
        public SessionRequest[] newArray(int size) {
            return new SessionRequest[size];
        }
    };
    private String driverId;
    private String powerUnitNumber;
    private String fleetId;

    /**
     * Leaves all three fields null until the setters fill them.
     */
    public SessionRequest() {

    }

    public SessionRequest(String driverId, String powerUnitNumber, String fleetId) {
        this.driverId = driverId;
        this.powerUnitNumber = powerUnitNumber;
        this.fleetId = fleetId;
    }

    /**
     * Mirrors writeToParcel: driverId, then powerUnitNumber, then fleetId. Changing one order
     * without the other mixes the values up.
     */
    protected SessionRequest(Parcel in) {
        driverId = in.readString();
        powerUnitNumber = in.readString();
        fleetId = in.readString();
    }

    public String getDriverId() {
        return driverId;
    }

    public String getPowerUnitNumber() {
        return powerUnitNumber;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public void setPowerUnitNumber(String powerUnitNumber) {
        this.powerUnitNumber = powerUnitNumber;
    }

    public void setFleetId(String fleetId) {
        this.fleetId = fleetId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // A null field is written as a null string and read back as null by the Parcel
        // constructor.
        parcel.writeString(driverId);
        parcel.writeString(powerUnitNumber);
        parcel.writeString(fleetId);
    }
}
