/*
 * Holds the fence options as three integer radii, two flags and six strings, and round-trips them
 * through a Parcel in declaration order. The radii, flags and messages have chained setters. The
 * three event strings have only getters and are set just by the Parcel constructor or by direct
 * field access.
 */
package com.vellaria.transflonowplus.data.model.geofence;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A fleet's stop fence options: fence sizes, whether arrive and depart events are sent on their
 * own, and the event names and messages. The setters chain.
 */
public class GeofenceOptionsConfigResponseModel implements Parcelable {
    /**
     * The radii are plain ints with no unit conversion or bounds check here, and a radius left
     * unset stays 0.
     */
    private int radiusArriveFeet;
    private int radiusDepartFeet;
    private int radiusMilesOut;
    private boolean sendAutoArriveEvent;
    private boolean sendAutoDepartEvent;
    private String arriveMessage;
    private String departMessage;
    private String milesOutMessage;
    private String arriveEvent;
    private String departEvent;
    private String milesOutEvent;

    public GeofenceOptionsConfigResponseModel() {
    }

    public int getRadiusArriveFeet() {
        return radiusArriveFeet;
    }

    /**
     * Returns this so several options can be set in one chain, for example new
     * GeofenceOptionsConfigResponseModel().setRadiusArriveFeet(500).setSendAutoArriveEvent(true).
     */
    public GeofenceOptionsConfigResponseModel setRadiusArriveFeet(int radiusArriveFeet) {
        this.radiusArriveFeet = radiusArriveFeet;
        return this;
    }

    public int getRadiusDepartFeet() {
        return radiusDepartFeet;
    }

    public GeofenceOptionsConfigResponseModel setRadiusDepartFeet(int radiusDepartFeet) {
        this.radiusDepartFeet = radiusDepartFeet;
        return this;
    }

    public int getRadiusMilesOut() {
        return radiusMilesOut;
    }

    public GeofenceOptionsConfigResponseModel setRadiusMilesOut(int radiusMilesOut) {
        this.radiusMilesOut = radiusMilesOut;
        return this;
    }

    public boolean isSendAutoArriveEvent() {
        return sendAutoArriveEvent;
    }

    public GeofenceOptionsConfigResponseModel setSendAutoArriveEvent(boolean sendAutoArriveEvent) {
        this.sendAutoArriveEvent = sendAutoArriveEvent;
        return this;
    }

    public boolean isSendAutoDepartEvent() {
        return sendAutoDepartEvent;
    }

    public GeofenceOptionsConfigResponseModel setSendAutoDepartEvent(boolean sendAutoDepartEvent) {
        this.sendAutoDepartEvent = sendAutoDepartEvent;
        return this;
    }

    public String getArriveMessage() {
        return arriveMessage;
    }

    public GeofenceOptionsConfigResponseModel setArriveMessage(String arriveMessage) {
        this.arriveMessage = arriveMessage;
        return this;
    }

    public String getDepartMessage() {
        return departMessage;
    }

    public GeofenceOptionsConfigResponseModel setDepartMessage(String departMessage) {
        this.departMessage = departMessage;
        return this;
    }

    public String getMilesOutMessage() {
        return milesOutMessage;
    }

    public GeofenceOptionsConfigResponseModel setMilesOutMessage(String milesOutMessage) {
        this.milesOutMessage = milesOutMessage;
        return this;
    }

    /**
     * arriveEvent, departEvent and milesOutEvent have no setters, so a model built with the
     * no-argument constructor and the setters keeps them null.
     */
    public String getArriveEvent() {
        return arriveEvent;
    }

    public String getDepartEvent() {
        return departEvent;
    }

    public String getMilesOutEvent() {
        return milesOutEvent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The three radii go first as ints, then the two send flags as one byte each (1 or 0),
        // then the three messages and the three event strings. A Parcel carries no field names, so
        // the Parcel constructor must read them in exactly this order.
        dest.writeInt(radiusArriveFeet);
        dest.writeInt(radiusDepartFeet);
        dest.writeInt(radiusMilesOut);
        dest.writeByte(sendAutoArriveEvent ? (byte) 1 : (byte) 0);
        dest.writeByte(sendAutoDepartEvent ? (byte) 1 : (byte) 0);
        // writeString accepts null, so unset messages and events come back as null rather than as
        // empty strings.
        dest.writeString(arriveMessage);
        dest.writeString(departMessage);
        dest.writeString(milesOutMessage);
        dest.writeString(arriveEvent);
        dest.writeString(departEvent);
        dest.writeString(milesOutEvent);
    }

    protected GeofenceOptionsConfigResponseModel(Parcel in) {
        radiusArriveFeet = in.readInt();
        radiusDepartFeet = in.readInt();
        radiusMilesOut = in.readInt();
        // Any non-zero byte reads as true, matching the 1 and 0 written.
        sendAutoArriveEvent = in.readByte() != 0;
        sendAutoDepartEvent = in.readByte() != 0;
        arriveMessage = in.readString();
        departMessage = in.readString();
        milesOutMessage = in.readString();
        arriveEvent = in.readString();
        departEvent = in.readString();
        milesOutEvent = in.readString();
    }

    /**
     * Parcel and Bundle use CREATOR to rebuild this type, so it must stay public static final
     * under this name.
     */
    public static final Creator<GeofenceOptionsConfigResponseModel> CREATOR = new Creator<GeofenceOptionsConfigResponseModel>() {
        @Override
        public GeofenceOptionsConfigResponseModel createFromParcel(Parcel in) {
            return new GeofenceOptionsConfigResponseModel(in);
        }

        @Override
        public GeofenceOptionsConfigResponseModel[] newArray(int size) {
            return new GeofenceOptionsConfigResponseModel[size];
        }
    };
}
