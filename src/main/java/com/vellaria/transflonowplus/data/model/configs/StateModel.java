/*
 * A parcelable code and name pair for one state. CountryModel reads these back through CREATOR
 * when it rebuilds its states list.
 */
package com.vellaria.transflonowplus.data.model.configs;

import android.os.Parcel;
import android.os.Parcelable;

public class StateModel implements Parcelable {
    private String code;
    private String name;

    public StateModel() {
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(name);
    }

    /**
     * Reads code before name to match writeToParcel, because a Parcel holds values by position,
     * not by key; any change to one side must be made on the other as well.
     */
    protected StateModel(Parcel in) {
        code = in.readString();
        name = in.readString();
    }

    public static final Creator<StateModel> CREATOR = new Creator<StateModel>() {
        @Override
        public StateModel createFromParcel(Parcel in) {
            return new StateModel(in);
        }

        @Override
        public StateModel[] newArray(int size) {
            return new StateModel[size];
        }
    };
}
