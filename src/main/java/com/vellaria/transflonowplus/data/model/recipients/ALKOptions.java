/*
 * Holds a fleet's navigation settings: two flags and five string values passed on unchanged. They
 * are readable only through getters, and the object travels between components as a Parcelable.
 */
package com.vellaria.transflonowplus.data.model.recipients;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A fleet's navigation options: whether navigation is on, and the account values the navigation
 * engine is given as they are.
 */
public class ALKOptions implements Parcelable {
    private boolean enabled;
    private boolean managedInPortal;
    private String partnerId;
    private String defaultDeviceId;
    private String navigationLicense;
    private String routeSyncLicense;
    private String trafficLicense;

    public ALKOptions() {
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isManagedInPortal() {
        return managedInPortal;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getDefaultDeviceId() {
        return defaultDeviceId;
    }

    public String getNavigationLicense() {
        return navigationLicense;
    }

    public String getRouteSyncLicense() {
        return routeSyncLicense;
    }

    public String getTrafficLicense() {
        return trafficLicense;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean is written as one byte, 1 for true and 0 for false. The Parcel constructor
        // treats any nonzero byte as true.
        dest.writeByte(enabled ? (byte) 1 : (byte) 0);
        dest.writeByte(managedInPortal ? (byte) 1 : (byte) 0);
        // The five strings follow the two flag bytes in a fixed order. A Parcel carries no names,
        // so the Parcel constructor must read them in this same order. Swapping two lines on one
        // side would silently swap two values.
        dest.writeString(partnerId);
        dest.writeString(defaultDeviceId);
        dest.writeString(navigationLicense);
        dest.writeString(routeSyncLicense);
        dest.writeString(trafficLicense);
    }

    protected ALKOptions(Parcel in) {
        enabled = in.readByte() != 0;
        managedInPortal = in.readByte() != 0;
        partnerId = in.readString();
        defaultDeviceId = in.readString();
        navigationLicense = in.readString();
        routeSyncLicense = in.readString();
        trafficLicense = in.readString();
    }

    /**
     * Android finds this CREATOR by name to rebuild the options through the protected Parcel
     * constructor.
     */
    public static final Creator<ALKOptions> CREATOR = new Creator<ALKOptions>() {
        @Override
        public ALKOptions createFromParcel(Parcel in) {
            return new ALKOptions(in);
        }

        @Override
        public ALKOptions[] newArray(int size) {
            return new ALKOptions[size];
        }
    };
}
