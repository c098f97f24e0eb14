package com.elrorio.cpik;

/**
 * An alert at a place near the route: where it is, how far away, its heading and its type.
 */
public class Alert {
    /**
     * The fields are protected with no setters here, so only subclasses or package code fill them;
     * they stay at zero until then.
     */
    protected double m_dDistFromCur;
    protected double m_dLat;
    protected double m_dLon;
    protected int m_lHeading;
    protected int m_Type;

    public double getDistanceFromCurrentLocation() {
        return m_dDistFromCur;
    }

    public Coordinate getCoordinate() {
        // Builds a new Coordinate on every call, so changing the result does not affect the alert.
        return new Coordinate(m_dLat, m_dLon);
    }

    public int getHeading() {
        return m_lHeading;
    }

    @Override
    public String toString() {
        final String NEW_LINE = "\n";
        // Each line ends with a newline, the last one included; the type is left out of the text.
        return "Location: " + getCoordinate() + NEW_LINE
            + "Heading: " + m_lHeading + NEW_LINE
            + "Distance from current location: " + m_dDistFromCur + NEW_LINE;
    }
}
