/*
 * Holds one address with its coordinates and formats it for display. buildShortAddress builds on
 * buildCityStateZip, and both use isEmpty, which treats null and whitespace-only text alike, so
 * blank parts leave no stray separators. writeToParcel and the Parcel constructor must keep the
 * same field order.
 */
package com.vellaria.transflonowplus.data.model.loads;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An address of a load or stop, with its position.
 */
public class DirectionModel implements Parcelable {
    private String name;
    private String company;
    private String rawLine1;
    private String rawLine2;
    private String rawLine3;
    private String city;
    private String state;
    private String zip;
    private String country;
    private String phoneNumber;
    /**
     * These are primitive doubles, so a missing position reads as 0.0, and DeliveryWorkflowHelper
     * compares these values exactly when matching stops.
     */
    private double lat;
    private double lng;

    public DirectionModel() {
    }

    public String getName() {
        return name;
    }

    public String getCompany() {
        return company;
    }

    public String getRawLine1() {
        return rawLine1;
    }

    public String getRawLine2() {
        return rawLine2;
    }

    public String getRawLine3() {
        return rawLine3;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getZip() {
        return zip;
    }

    public String getCountry() {
        return country;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    /**
     * "City, ST 12345", leaving out the parts that are empty.
     */
    public String buildCityStateZip() {
        StringBuilder text = new StringBuilder();
        // A separator is added only when text already comes before it. Example: city "Austin", an
        // empty state and zip "78701" give "Austin 78701"; state "TX" alone gives "TX".
        if (!isEmpty(city)) {
            text.append(city);
        }
        if (!isEmpty(state)) {
            text.append(text.length() > 0 ? ", " : "").append(state);
        }
        if (!isEmpty(zip)) {
            text.append(text.length() > 0 ? " " : "").append(zip);
        }
        return text.toString();
    }

    /**
     * The first address line, then the city, state and zip: "12 Main St, City, ST 12345".
     */
    public String buildShortAddress() {
        String cityStateZip = buildCityStateZip();
        if (isEmpty(rawLine1)) {
            return cityStateZip;
        }
        // Example: "12 Main St" with a blank city, state and zip gives just "12 Main St"; a blank
        // first line gives the city part alone, which may be "". The line is checked trimmed but
        // returned as stored.
        return cityStateZip.isEmpty() ? rawLine1 : rawLine1 + ", " + cityStateZip;
    }

    /**
     * trim makes "  " count as empty, so whitespace-only parts are dropped just like nulls.
     */
    private static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(company);
        dest.writeString(rawLine1);
        dest.writeString(rawLine2);
        dest.writeString(rawLine3);
        dest.writeString(city);
        dest.writeString(state);
        dest.writeString(zip);
        dest.writeString(country);
        dest.writeString(phoneNumber);
        // Ten strings, then two doubles; the reading constructor below must follow the same order,
        // since a parcel keeps no field names.
        dest.writeDouble(lat);
        dest.writeDouble(lng);
    }

    protected DirectionModel(Parcel in) {
        name = in.readString();
        company = in.readString();
        rawLine1 = in.readString();
        rawLine2 = in.readString();
        rawLine3 = in.readString();
        city = in.readString();
        state = in.readString();
        zip = in.readString();
        country = in.readString();
        phoneNumber = in.readString();
        lat = in.readDouble();
        lng = in.readDouble();
    }

    public static final Creator<DirectionModel> CREATOR = new Creator<DirectionModel>() {
        @Override
        public DirectionModel createFromParcel(Parcel in) {
            return new DirectionModel(in);
        }

        @Override
        public DirectionModel[] newArray(int size) {
            return new DirectionModel[size];
        }
    };
}
