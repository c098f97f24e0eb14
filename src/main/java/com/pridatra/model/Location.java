/*
 * An immutable GPS fix: time, coordinates, speed, bearing, accuracy and range are all final
 * fields, set once by the constructor.
 */
package com.pridatra.model;

/**
 * One GPS fix as the location providers hand it to the drive manager.
 */
public class Location {
    private final long time;
    private final double latitude;
    private final double longitude;
    private final float speed;
    private final float bearing;
    private final float accuracy;
    private final float range;

    /**
     * Arguments follow the field order. Latitude and longitude share a type, as do the four
     * floats, so swapped arguments compile without any warning.
     */
    public Location(long time, double latitude, double longitude, float speed, float bearing, float accuracy, float range) {
        this.time = time;
        this.latitude = latitude;
        this.longitude = longitude;
        this.speed = speed;
        this.bearing = bearing;
        this.accuracy = accuracy;
        this.range = range;
    }

    public long getTime() {
        return time;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getSpeed() {
        return speed;
    }

    public float getBearing() {
        return bearing;
    }

    public float getAccuracy() {
        return accuracy;
    }
}
