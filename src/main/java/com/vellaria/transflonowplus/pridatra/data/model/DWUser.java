/*
 * Holds one driver profile: email, licence, ELD user name, name, carrier and DOT number, power
 * unit, VIN, plate, trailer and fleet, plus a completion flag. All values are plain fields with
 * getters and setters. The object moves between Android components through Parcelable:
 * writeToParcel writes every field in a fixed order, and the Parcel constructor reads them back in
 * that same order.
 */
package com.vellaria.transflonowplus.pridatra.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DWUser implements Parcelable {
    private String email;
    private String licenseCountry;
    private String licenseState;
    private String licenseStateName;
    private String licenseNumber;
    private String eldUserName;
    private String firstName;
    private String lastName;
    private String carrierName;
    /**
     * An int, so an unset value reads as 0, not null, and it is parcelled with writeInt rather
     * than writeString.
     */
    private int carrierDOT;
    private String powerUnitNumber;
    private String vin;
    private String licensePlate;
    private String plateJurisdiction;
    private String trailerNumber;
    private String fleetId;
    /**
     * Changed only through setComplete and read through isComplete.
     */
    private boolean isComplete;

    public String getEmail() {
        return email;
    }

    public String getLicenseCountry() {
        return licenseCountry;
    }

    public String getLicenseState() {
        return licenseState;
    }

    public String getLicenseStateName() {
        return licenseStateName;
    }

    public String getLicenseNumber() {
        return licenseNumber;
    }

    public String getEldUserName() {
        return eldUserName;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getCarrierName() {
        return carrierName;
    }

    public int getCarrierDOT() {
        return carrierDOT;
    }

    public String getPowerUnitNumber() {
        return powerUnitNumber;
    }

    public String getVin() {
        return vin;
    }

    public String getLicensePlate() {
        return licensePlate;
    }

    public String getPlateJurisdiction() {
        return plateJurisdiction;
    }

    public String getTrailerNumber() {
        return trailerNumber;
    }

    public boolean isComplete() {
        return isComplete;
    }

    public String getFleetId() {
        return fleetId;
    }

    public void setComplete(boolean complete) {
        isComplete = complete;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setLicenseCountry(String licenseCountry) {
        this.licenseCountry = licenseCountry;
    }

    public void setLicenseState(String licenseState) {
        this.licenseState = licenseState;
    }

    public void setLicenseStateName(String licenseStateName) {
        this.licenseStateName = licenseStateName;
    }

    public void setLicenseNumber(String licenseNumber) {
        this.licenseNumber = licenseNumber;
    }

    public void setEldUserName(String eldUserName) {
        this.eldUserName = eldUserName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setCarrierName(String carrierName) {
        this.carrierName = carrierName;
    }

    public void setCarrierDOT(int carrierDOT) {
        this.carrierDOT = carrierDOT;
    }

    public void setPowerUnitNumber(String powerUnitNumber) {
        this.powerUnitNumber = powerUnitNumber;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public void setLicensePlate(String licensePlate) {
        this.licensePlate = licensePlate;
    }

    public void setPlateJurisdiction(String plateJurisdiction) {
        this.plateJurisdiction = plateJurisdiction;
    }

    public void setTrailerNumber(String trailerNumber) {
        this.trailerNumber = trailerNumber;
    }

    public void setFleetId(String fleetId) {
        this.fleetId = fleetId;
    }

    /**
     * Leaves every String null, carrierDOT 0 and isComplete false. writeString accepts null and
     * readString gives null back, so an empty user survives a round trip.
     */
    public DWUser() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The write order must match the Parcel constructor exactly. A new field needs the same
        // position in both, or every later read takes the wrong value.
        parcel.writeString(this.email);
        parcel.writeString(this.licenseCountry);
        parcel.writeString(this.licenseState);
        parcel.writeString(this.licenseStateName);
        parcel.writeString(this.licenseNumber);
        parcel.writeString(this.eldUserName);
        parcel.writeString(this.firstName);
        parcel.writeString(this.lastName);
        parcel.writeString(this.carrierName);
        // carrierDOT sits between strings, so the reader must call readInt at this same position.
        parcel.writeInt(this.carrierDOT);
        parcel.writeString(this.powerUnitNumber);
        parcel.writeString(this.vin);
        parcel.writeString(this.licensePlate);
        parcel.writeString(this.plateJurisdiction);
        parcel.writeString(this.trailerNumber);
        parcel.writeString(this.fleetId);
        // The boolean is stored as one byte, 1 for true and 0 for false; the reader treats any
        // non-zero byte as true.
        parcel.writeByte(this.isComplete ? (byte) 1 : (byte) 0);
    }


    /**
     * Called by CREATOR to rebuild a user from the fields written by writeToParcel.
     */
    protected DWUser(Parcel in) {
        this.email = in.readString();
        this.licenseCountry = in.readString();
        this.licenseState = in.readString();
        this.licenseStateName = in.readString();
        this.licenseNumber = in.readString();
        this.eldUserName = in.readString();
        this.firstName = in.readString();
        this.lastName = in.readString();
        this.carrierName = in.readString();
        this.carrierDOT = in.readInt();
        this.powerUnitNumber = in.readString();
        this.vin = in.readString();
        this.licensePlate = in.readString();
        this.plateJurisdiction = in.readString();
        this.trailerNumber = in.readString();
        this.fleetId = in.readString();
        this.isComplete = in.readByte() != 0;
    }

    /**
     * Android looks up this static field by name to rebuild DWUser objects and typed arrays from a
     * Parcel.
     */
    public static final Creator<DWUser> CREATOR = new Creator<DWUser>() {
        @Override
        public DWUser createFromParcel(Parcel source) {
            return new DWUser(source);
        }

        @Override
        public DWUser[] newArray(int size) {
            return new DWUser[size];
        }
    };
}
