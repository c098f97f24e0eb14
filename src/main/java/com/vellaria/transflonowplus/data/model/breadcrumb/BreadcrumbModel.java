/*
 * A mutable position record with a long timestamp and latitude and longitude as doubles. A fresh
 * instance reads as time 0 at latitude 0, longitude 0 until its setters run.
 */
package com.vellaria.transflonowplus.data.model.breadcrumb;

/**
 * One recorded position: when (ms since the epoch) and where.
 */
public class BreadcrumbModel {
    private long timeStamp;
    private double latitude;
    private double longitude;

    public BreadcrumbModel() {
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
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
}
