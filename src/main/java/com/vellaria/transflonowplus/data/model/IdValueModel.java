/*
 * Holds an id and value pair as two strings that can travel through an Android Parcel.
 * writeToParcel and the Parcel constructor mirror each other, and Android rebuilds instances
 * through CREATOR.
 */
package com.vellaria.transflonowplus.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An id and its value, as the server sends settings, headers and form metadata.
 */
public class IdValueModel implements Parcelable {
    private String id;
    private String value;

    public IdValueModel() {
    }

    public IdValueModel(String id, String value) {
        this.id = id;
        this.value = value;
    }

    public String getId() {
        return id;
    }

    public String getValue() {
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(value);
    }

    /**
     * Reads id and then value, the same order writeToParcel writes them; reversing either side
     * would quietly swap the two fields.
     */
    protected IdValueModel(Parcel in) {
        id = in.readString();
        value = in.readString();
    }

    public static final Creator<IdValueModel> CREATOR = new Creator<IdValueModel>() {
        @Override
        public IdValueModel createFromParcel(Parcel in) {
            return new IdValueModel(in);
        }

        @Override
        public IdValueModel[] newArray(int size) {
            return new IdValueModel[size];
        }
    };
}
