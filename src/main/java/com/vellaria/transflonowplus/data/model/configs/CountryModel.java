/*
 * A parcelable country entry with a code, a name and its StateModel list. Only name and states
 * have getters, and the parcel carries all three in a fixed order.
 */
package com.vellaria.transflonowplus.data.model.configs;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class CountryModel implements Parcelable {
    private String code;
    private String name;
    /**
     * Initialised here so the list is never null after the no-arg constructor, and so the Parcel
     * constructor has a list to read into. getStates returns this same list, so changing it
     * changes the country.
     */
    private List<StateModel> states = new ArrayList<>();

    public CountryModel() {
    }

    public String getName() {
        return name;
    }

    public List<StateModel> getStates() {
        return states;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(name);
        dest.writeTypedList(states);
    }

    protected CountryModel(Parcel in) {
        code = in.readString();
        name = in.readString();
        in.readTypedList(states, StateModel.CREATOR);
    }

    public static final Creator<CountryModel> CREATOR = new Creator<CountryModel>() {
        @Override
        public CountryModel createFromParcel(Parcel in) {
            return new CountryModel(in);
        }

        @Override
        public CountryModel[] newArray(int size) {
            return new CountryModel[size];
        }
    };
}
