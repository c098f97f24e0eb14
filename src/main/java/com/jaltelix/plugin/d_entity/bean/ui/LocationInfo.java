/*
 * An immutable view of one location, with every value set once through the constructor. The
 * geofence flag arrives already decided, so nothing here checks a position.
 */
package com.jaltelix.plugin.d_entity.bean.ui;

import java.io.Serializable;

/**
 * The closest location as the screens show it, and whether the device is inside its geofence.
 */
public class LocationInfo implements Serializable {
    private final int id;
    private final String description;
    private final String address;
    private final String city;
    private final String state;
    private final String postalCode;
    /**
     * All fields are final, so a changed location means building a new object.
     */
    private final boolean inGeofence;

    /**
     * There are five strings in a row, so swapping any two of description, address, city, state
     * and postalCode still compiles and goes unnoticed.
     */
    public LocationInfo(int id, String description, String address, String city, String state, String postalCode, boolean inGeofence) {
        this.id = id;
        this.description = description;
        this.address = address;
        this.city = city;
        this.state = state;
        this.postalCode = postalCode;
        this.inGeofence = inGeofence;
    }

    public int getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public String getAddress() {
        return address;
    }

    public boolean isInGeofence() {
        return inGeofence;
    }
}
