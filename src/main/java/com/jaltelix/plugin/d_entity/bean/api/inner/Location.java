/*
 * Holds one location record as Gson parses it: an id, a description, a flat street address and the
 * list of geofence points that outline the site, all reached through read-only getters.
 */
package com.jaltelix.plugin.d_entity.bean.api.inner;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * A fuel location as the location service returns it.
 */
public class Location {

    /**
     * This is a primitive int, so a missing LocationId reads as 0.
     */
    @Expose
    @SerializedName("LocationId")
    private int locationId;
    @Expose
    @SerializedName("Description")
    private String description;
    /**
     * The street address is one flat string here, not the Address type with its two street lines.
     */
    @Expose
    @SerializedName("Address")
    private String address;
    @Expose
    @SerializedName("City")
    private String city;
    @Expose
    @SerializedName("State")
    private String state;
    @Expose
    @SerializedName("PostalCode")
    private String postalCode;
    /**
     * The list is null when the key is missing or sent as JSON null, and empty only when it is
     * sent as []; Gson keeps the JSON array order.
     */
    @Expose
    @SerializedName("Geofences")
    private List<Geofence> geofences;

    public int getLocationId() {
        return locationId;
    }

    public String getDescription() {
        return description;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public List<Geofence> getGeofences() {
        return geofences;
    }

}
