/*
 * A Parcelable with no fields. writeToParcel writes nothing and the Parcel constructor reads
 * nothing, so a round trip consumes no bytes and yields a fresh empty instance.
 */
package com.vellaria.transflonowplus.data.model.recipients;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A fleet's telematics options.
 */
public class GeotabOptions implements Parcelable {


    public GeotabOptions() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    protected GeotabOptions(Parcel in) {

    }

    /**
     * Rebuilds through the empty Parcel constructor, so any instance from a Parcel is equivalent
     * to one from the no-argument constructor.
     */
    public static final Creator<GeotabOptions> CREATOR = new Creator<GeotabOptions>() {
        @Override
        public GeotabOptions createFromParcel(Parcel in) {
            return new GeotabOptions(in);
        }

        @Override
        public GeotabOptions[] newArray(int size) {
            return new GeotabOptions[size];
        }
    };
}
