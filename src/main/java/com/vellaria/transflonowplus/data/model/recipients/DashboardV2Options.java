/*
 * Holds a fleet's dashboard mode and two ordered lists of dash tags, and parcels them so the order
 * survives.
 */
package com.vellaria.transflonowplus.data.model.recipients;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A fleet's dashboard: the preferred UI mode and the dash tags of its dials and main menu, in order.
 */
public class DashboardV2Options implements Parcelable {
    private String mode;
    private List<String> dials = new ArrayList<>();
    private List<String> mainMenu = new ArrayList<>();

    public DashboardV2Options() {
    }

    public String getMode() {
        return mode;
    }

    public List<String> getDials() {
        return dials;
    }

    public List<String> getMainMenu() {
        return mainMenu;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The mode string comes first, then the dials list, then the main menu list. The Parcel
        // constructor reads them in exactly this order.
        dest.writeString(mode);
        dest.writeStringList(dials);
        dest.writeStringList(mainMenu);
    }

    protected DashboardV2Options(Parcel in) {
        mode = in.readString();
        // Field initializers run before this constructor body, so both lists already exist and are
        // empty. readStringList then fills them in place. A parcel holding dials ["a","b"] yields
        // a dials list of those two tags in that order.
        in.readStringList(dials);
        in.readStringList(mainMenu);
    }

    public static final Creator<DashboardV2Options> CREATOR = new Creator<DashboardV2Options>() {
        @Override
        public DashboardV2Options createFromParcel(Parcel in) {
            return new DashboardV2Options(in);
        }

        @Override
        public DashboardV2Options[] newArray(int size) {
            return new DashboardV2Options[size];
        }
    };
}
