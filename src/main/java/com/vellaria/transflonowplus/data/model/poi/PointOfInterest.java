/*
 * Mutable holder for one map point. Every field has a plain getter and setter with no checks, so
 * callers can fill it piece by piece.
 */
package com.vellaria.transflonowplus.data.model.poi;

/**
 * A point shown on a map (fuel stop, trailer, weather hazard...) with the lines its details show.
 */
public class PointOfInterest {
    private String name;
    private String type;
    private String descriptionLine2;
    private String descriptionLine3;
    /**
     * The price is kept as a string exactly as given. It is never parsed or formatted here, so any
     * currency text stays with the value.
     */
    private String price;
    /**
     * Coordinates are primitive doubles that default to 0.0. An unset point therefore reads as
     * latitude 0, longitude 0 rather than as missing.
     */
    private double latitude;
    private double longitude;
    /**
     * Both flags default to false until set, so a point counts as primary with no forecast unless
     * told otherwise.
     */
    private boolean secondary;
    private boolean forecastAllowed;

    public PointOfInterest() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDescriptionLine2() {
        return descriptionLine2;
    }

    public void setDescriptionLine2(String descriptionLine2) {
        this.descriptionLine2 = descriptionLine2;
    }

    public String getDescriptionLine3() {
        return descriptionLine3;
    }

    public void setDescriptionLine3(String descriptionLine3) {
        this.descriptionLine3 = descriptionLine3;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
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

    public boolean isSecondary() {
        return secondary;
    }

    public void setSecondary(boolean secondary) {
        this.secondary = secondary;
    }

    public boolean isForecastAllowed() {
        return forecastAllowed;
    }

    public void setForecastAllowed(boolean forecastAllowed) {
        this.forecastAllowed = forecastAllowed;
    }
}
