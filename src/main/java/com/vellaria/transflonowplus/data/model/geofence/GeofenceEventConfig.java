package com.vellaria.transflonowplus.data.model.geofence;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A location event the fleet configured: what to do (action) and what to tell the driver.
 */
public class GeofenceEventConfig implements Parcelable {
    private int id;
    private String action;
    private String notificationTitle;
    private String notificationText;

    public GeofenceEventConfig() {
    }

    public int getId() {
        return id;
    }

    public String getAction() {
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
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(action);
        dest.writeString(notificationTitle);
        dest.writeString(notificationText);
    }

    protected GeofenceEventConfig(Parcel in) {
        id = in.readInt();
        action = in.readString();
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
            return new GeofenceEventConfig[size];
        }
    };
}
