/*
 * Holds a truck stop's name and position as latitude and longitude doubles, filled by field name
 * from JSON; it has no setters.
 */
package com.vellaria.transflonowplus.data.model.loads;

/**
 * A truck stop near the driver.
 */
public class TruckstopModel {
    private String name;
    private double lat;
    private double lng;

    public TruckstopModel() {
    }

    public String getName() {
        return name;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
