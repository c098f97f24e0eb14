/*
 * A mutable latitude and longitude pair. Nothing checks the values, so any double, including NaN
 * or an out-of-range degree value, is kept as given.
 */
package com.elrorio.cpik;

/**
 * A position in degrees of latitude and longitude.
 */
public class Coordinate {
    private double m_dLatitude;
    private double m_dLongitude;

    public Coordinate() {
        // The default position is 0.0, 0.0, which cannot be told apart from a real point at that
        // position.
        this(0.0, 0.0);
    }

    public Coordinate(double latitude, double longitude) {
        m_dLatitude = latitude;
        m_dLongitude = longitude;
    }

    public double getLatitude() {
        return m_dLatitude;
    }

    public double getLongitude() {
        return m_dLongitude;
    }

    public void setLatitude(double latitude) {
        m_dLatitude = latitude;
    }

    public void setLongitude(double longitude) {
        m_dLongitude = longitude;
    }

    @Override
    public String toString() {
        // Prints the raw double text, for example "40.5, -74.25", with no rounding.
        return m_dLatitude + ", " + m_dLongitude;
    }
}
