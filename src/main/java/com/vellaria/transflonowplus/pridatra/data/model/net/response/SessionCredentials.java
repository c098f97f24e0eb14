/*
 * Holds the session credentials for a driver: driver and vehicle external ids, power unit number,
 * token, token id and fleet id. The no-arg constructor and setters let it be filled field by
 * field. Parcelable support lets the whole set pass between Android components as six strings in a
 * fixed order.
 */
package com.vellaria.transflonowplus.pridatra.data.model.net.response;

import android.os.Parcel;
import android.os.Parcelable;

public class SessionCredentials implements Parcelable {

    /**
     * Used by Android to recreate credentials from a Parcel, for example when they arrive as an
     * Intent extra.
     */
    public static final Creator<SessionCredentials> CREATOR = new Creator<SessionCredentials>() {
        @Override
        public SessionCredentials createFromParcel(Parcel in) {
            return new SessionCredentials(in);
        }

        @Override
        public SessionCredentials[] newArray(int size) {
            return new SessionCredentials[size];
        }
    };
    private String driverExternalId;
    private String vehicleExternalId;
    private String powerUnitNumber;
    private String token;
    private String tokenId;
    private String fleetId;

    /**
     * All six fields start null; callers populate them through the setters.
     */
    public SessionCredentials() {
    }

    /**
     * Six reads in the same order as the six writes in writeToParcel; a new field must be added at
     * the same position in both.
     */
    protected SessionCredentials(Parcel in) {
        driverExternalId = in.readString();
        vehicleExternalId = in.readString();
        powerUnitNumber = in.readString();
        token = in.readString();
        tokenId = in.readString();
        fleetId = in.readString();
    }

    public String getDriverExternalId() {
        return driverExternalId;
    }

    public void setDriverExternalId(String driverExternalId) {
        this.driverExternalId = driverExternalId;
    }

    public String getVehicleExternalId() {
        return vehicleExternalId;
    }

    public void setVehicleExternalId(String vehicleExternalId) {
        this.vehicleExternalId = vehicleExternalId;
    }

    public String getPowerUnitNumber() {
        return powerUnitNumber;
    }

    public void setPowerUnitNumber(String powerUnitNumber) {
        this.powerUnitNumber = powerUnitNumber;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getTokenId() {
        return tokenId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public String getFleetId() {
        return fleetId;
    }

    public void setFleetId(String fleetId) {
        this.fleetId = fleetId;
    }

    @Override
    public int describeContents() {
        // No file descriptors are stored, so the flags value is zero.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(driverExternalId);
        parcel.writeString(vehicleExternalId);
        parcel.writeString(powerUnitNumber);
        parcel.writeString(token);
        parcel.writeString(tokenId);
        parcel.writeString(fleetId);
    }
}
