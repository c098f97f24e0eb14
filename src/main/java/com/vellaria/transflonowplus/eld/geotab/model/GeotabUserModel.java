/*
 * Carries one telematics user between Android components as a Parcel. CREATOR rebuilds it through
 * the Parcel constructor, which reads the fields back in the same order that writeToParcel writes
 * them.
 */
package com.vellaria.transflonowplus.eld.geotab.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A telematics user: the login name (an e-mail), names and driver's licence.
 */
public class GeotabUserModel implements Parcelable {
    /**
     * Android looks this static field up by name to unparcel the class; newArray only sizes the
     * array and leaves its slots null.
     */
    public static final Creator<GeotabUserModel> CREATOR = new Creator<GeotabUserModel>() {
        @Override
        public GeotabUserModel createFromParcel(Parcel in) {
            return new GeotabUserModel(in);
        }

        @Override
        public GeotabUserModel[] newArray(int size) {
            return new GeotabUserModel[size];
        }
    };

    private String id;
    private String name;
    private String firstName;
    private String lastName;
    private String licenseNumber;
    private String licenseProvince;
    private String licenseCountry;

    /**
     * Reads must follow the write order in writeToParcel exactly (id, name, first and last name,
     * then the three licence fields); reading one field out of place shifts every later value.
     */
    protected GeotabUserModel(Parcel in) {
        id = in.readString();
        name = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        licenseNumber = in.readString();
        licenseProvince = in.readString();
        licenseCountry = in.readString();
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getLicenseNumber() {
        return licenseNumber;
    }

    public String getLicenseProvince() {
        return licenseProvince;
    }

    public String getLicenseCountry() {
        return licenseCountry;
    }

    @Override
    public int describeContents() {
        // Zero because the object holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(licenseNumber);
        dest.writeString(licenseProvince);
        dest.writeString(licenseCountry);
    }
}
