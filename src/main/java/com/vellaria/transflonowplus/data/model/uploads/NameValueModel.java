/*
 * A mutable pair of name and value strings that can travel through a Parcel; either may be null,
 * and both are written and read back with name first.
 */
package com.vellaria.transflonowplus.data.model.uploads;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A named value of an upload batch (a field or the load id).
 */
public class NameValueModel implements Parcelable {
    private String name;
    private String value;

    public NameValueModel() {
    }

    /**
     * Convenience constructor; the no-argument one leaves both values null for the setters to
     * fill.
     */
    public NameValueModel(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Name must stay before value here and in the Parcel constructor, since a Parcel holds
        // values only by position.
        dest.writeString(name);
        dest.writeString(value);
    }

    protected NameValueModel(Parcel in) {
        name = in.readString();
        value = in.readString();
    }

    /**
     * RecipientValidationResponseModel keeps its data list as items of this type.
     */
    public static final Creator<NameValueModel> CREATOR = new Creator<NameValueModel>() {
        @Override
        public NameValueModel createFromParcel(Parcel in) {
            return new NameValueModel(in);
        }

        @Override
        public NameValueModel[] newArray(int size) {
            return new NameValueModel[size];
        }
    };
}
