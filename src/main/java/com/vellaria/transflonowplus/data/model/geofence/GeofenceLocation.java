/*
 * Describes one fenced place: its coordinates, radius and address details, and for load stops the
 * load and stop ids and the full load. It moves between components as a Parcel, nesting the load
 * through writeParcelable. buildText fills a message template from the name, address, intersection
 * and miles. Values come in through the setters or the Parcel constructor, and nothing is checked
 * or derived when they are set.
 */
package com.vellaria.transflonowplus.data.model.geofence;

import android.os.Parcel;
import android.os.Parcelable;

import com.vellaria.transflonowplus.data.model.loads.LoadFullModel;

/**
 * A place with a fence: a location event's place, or a load stop (forLoad, with its load and stop).
 * radius is in metres, miles the distance of a miles-out fence.
 */
public class GeofenceLocation implements Parcelable {
    private long id;
    private String name;
    private int eventId;
    private double latitude;
    private double longitude;
    private float radius;
    private String address;
    private String intersection;
    private boolean forLoad;
    private long stopId;
    private long loadId;
    private int miles;
    private boolean parentArea;
    private String customMessage;
    /**
     * The full load travels inside the location, so parcelling a location also parcels its whole
     * load.
     */
    private LoadFullModel load;

    public GeofenceLocation() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getEventId() {
        return eventId;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIntersection() {
        return intersection;
    }

    public void setIntersection(String intersection) {
        this.intersection = intersection;
    }

    public boolean isForLoad() {
        return forLoad;
    }

    /**
     * The setter is named setIsForLoad while the getter is isForLoad; both act on the same forLoad
     * flag.
     */
    public void setIsForLoad(boolean forLoad) {
        this.forLoad = forLoad;
    }

    public long getStopId() {
        return stopId;
    }

    public void setStopId(long stopId) {
        this.stopId = stopId;
    }

    public long getLoadId() {
        return loadId;
    }

    public void setLoadId(long loadId) {
        this.loadId = loadId;
    }

    public int getMiles() {
        return miles;
    }

    public void setMiles(int miles) {
        this.miles = miles;
    }

    public boolean isParentArea() {
        return parentArea;
    }

    public void setParentArea(boolean parentArea) {
        this.parentArea = parentArea;
    }

    public String getCustomMessage() {
        return customMessage;
    }

    public void setCustomMessage(String customMessage) {
        this.customMessage = customMessage;
    }

    public LoadFullModel getLoad() {
        return load;
    }

    public void setLoad(LoadFullModel load) {
        this.load = load;
    }

    /**
     * The text with "{name}", "{address}", "{intersection}" and "{miles}" replaced by this
     * location's values (empty when unknown).
     */
    public String buildText(String text) {
        // A null template gives null, not an empty string, so callers that show the result must
        // handle it.
        if (text == null) {
            return null;
        }
        // Every occurrence of each placeholder is replaced, in the order name, address,
        // intersection, miles. With name "Dock 4" and miles 25, "Arriving at {name}, {miles} mi"
        // becomes "Arriving at Dock 4, 25 mi". Miles left at 0 shows as "0" rather than empty, and
        // placeholders not in this list stay as written.
        return text.replace("{name}", name == null ? "" : name)
                .replace("{address}", address == null ? "" : address)
                .replace("{intersection}", intersection == null ? "" : intersection)
                .replace("{miles}", String.valueOf(miles));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written order: id, name, eventId, the two coordinates, radius, address, intersection,
        // the forLoad byte, stop id, load id, miles, the parentArea byte, the custom message, then
        // the load. The Parcel constructor reads in exactly this order.
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeInt(eventId);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeFloat(radius);
        dest.writeString(address);
        dest.writeString(intersection);
        dest.writeByte(forLoad ? (byte) 1 : (byte) 0);
        dest.writeLong(stopId);
        dest.writeLong(loadId);
        dest.writeInt(miles);
        dest.writeByte(parentArea ? (byte) 1 : (byte) 0);
        dest.writeString(customMessage);
        // The load goes last through writeParcelable, which also accepts null, so a location with
        // no load reads back with getLoad returning null.
        dest.writeParcelable(load, flags);
    }

    protected GeofenceLocation(Parcel in) {
        id = in.readLong();
        name = in.readString();
        eventId = in.readInt();
        latitude = in.readDouble();
        longitude = in.readDouble();
        radius = in.readFloat();
        address = in.readString();
        intersection = in.readString();
        forLoad = in.readByte() != 0;
        stopId = in.readLong();
        loadId = in.readLong();
        miles = in.readInt();
        parentArea = in.readByte() != 0;
        customMessage = in.readString();
        // LoadFullModel's class loader is passed so the nested load can be rebuilt when the Parcel
        // is read.
        load = in.readParcelable(LoadFullModel.class.getClassLoader());
    }

    public static final Creator<GeofenceLocation> CREATOR = new Creator<GeofenceLocation>() {
        @Override
        public GeofenceLocation createFromParcel(Parcel in) {
            return new GeofenceLocation(in);
        }

        @Override
        public GeofenceLocation[] newArray(int size) {
            return new GeofenceLocation[size];
        }
    };
}
