/*
 * Carries one configured location event through an Android Parcel. writeToParcel writes id,
 * action, title and text in that order. The Parcel constructor, which CREATOR calls, reads them
 * back in the same order, so a change to either method needs the same change in the other.
 */
package com.vellaria.transflonowplus.data.model.geofence;

import android.os.Parcel;
import android.os.Parcelable;

import com.vellaria.transflonowplus.data.model.configs.features.MobileFeatureModel;

/**
 * A location event the fleet configured: the feature its notification opens (action) and what it
 * tells the driver.
 */
public class GeofenceEventConfig implements Parcelable {
    private int id;
    private MobileFeatureModel action;
    private String notificationTitle;
    private String notificationText;

    /**
     * Leaves id at 0 and the other three fields null.
     */
    public GeofenceEventConfig() {
    }

    public int getId() {
        return id;
    }

    public MobileFeatureModel getAction() {
        return action;
    }

    public String getNotificationTitle() {
        return notificationTitle;
    }

    public String getNotificationText() {
        return notificationText;
    }

    @Override
    public int describeContents() {
        // The flattened content holds no file descriptors, so no flag bits are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeParcelable(action, flags);
        dest.writeString(notificationTitle);
        dest.writeString(notificationText);
    }

    protected GeofenceEventConfig(Parcel in) {
        id = in.readInt();
        // The model's class loader lets readParcelable rebuild the action. A null action written
        // by writeParcelable reads back as null.
        action = in.readParcelable(MobileFeatureModel.class.getClassLoader());
        notificationTitle = in.readString();
        notificationText = in.readString();
    }

    public static final Creator<GeofenceEventConfig> CREATOR = new Creator<GeofenceEventConfig>() {
        @Override
        public GeofenceEventConfig createFromParcel(Parcel in) {
            return new GeofenceEventConfig(in);
        }

        @Override
        public GeofenceEventConfig[] newArray(int size) {
            // Returns an array of size nulls for the Parcelable framework to fill.
            return new GeofenceEventConfig[size];
        }
    };
}
