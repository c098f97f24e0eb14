/*
 * A request body filled through setters; unset fields stay zero, so a model with nothing set asks
 * for radius 0 around latitude 0, longitude 0.
 */
package com.vellaria.transflonowplus.processor.integration.model.out;

/**
 * The area to list fuel network stations for: a centre and a radius in miles.
 */
public class FuelNetworkRequestModel {
    private double latitude;
    private double longitude;
    private int radius;

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }
}
