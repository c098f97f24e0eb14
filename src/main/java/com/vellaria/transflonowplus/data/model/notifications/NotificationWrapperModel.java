/*
 * Wraps a single notification so it can travel as a Parcelable. Its only content is the nested
 * model, written and read as one parcelable.
 */
package com.vellaria.transflonowplus.data.model.notifications;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One notification, as an upload answers with it.
 */
public class NotificationWrapperModel implements Parcelable {
    private NotificationModel notification;

    public NotificationWrapperModel() {
    }

    public NotificationModel getNotification() {
        return notification;
    }

    public void setNotification(NotificationModel notification) {
        this.notification = notification;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The nested model is written with its class name, so a null notification round-trips as
        // null. The Parcel constructor reads it back with NotificationModel's class loader to find
        // that type's CREATOR.
        dest.writeParcelable(notification, flags);
    }

    protected NotificationWrapperModel(Parcel in) {
        notification = in.readParcelable(NotificationModel.class.getClassLoader());
    }

    public static final Creator<NotificationWrapperModel> CREATOR = new Creator<NotificationWrapperModel>() {
        @Override
        public NotificationWrapperModel createFromParcel(Parcel in) {
            return new NotificationWrapperModel(in);
        }

        @Override
        public NotificationWrapperModel[] newArray(int size) {
            return new NotificationWrapperModel[size];
        }
    };
}
