/*
 * A place that also knows whether it ends the trip. It can be built from either kind of native
 * stop by copying every field, and getSwigStop gives back a native stop with the destination flag
 * set. The inherited setters turn null text from native code into empty strings.
 */
package com.elrorio.cpik;

import com.evlero.cpik.SwigMapStop;
import com.evlero.cpik.trip.SwigStop;

/**
 * A stop of a trip. Stops are made by StopBuilder.geocode or read back from the engine.
 */
public class Stop extends Address {
    private boolean m_bIsDestination;

    /**
     * Package-private and empty: StopBuilder fills it, and all its text fields start as "".
     */
    Stop() {
    }

    /** Copies a native stop; the caller still owns and deletes it. */
    public Stop(SwigStop swigStop) {
        // Every field goes through a setter, so a null from native code becomes "".
        setName(swigStop.GetName());
        setAddress(swigStop.GetAddress());
        setCity(swigStop.GetCity());
        setState(swigStop.GetState());
        setZip(swigStop.GetZip());
        setCountry(swigStop.GetCountry());
        setCounty(swigStop.GetCounty());
        setLatitude(swigStop.GetLatitude());
        setLongitude(swigStop.GetLongitude());
        m_bIsDestination = swigStop.GetIsDestination();
    }

    /**
     * Same copy as above, but from a map stop, such as one the user clicked on the map.
     */
    Stop(SwigMapStop swigMapStop) {
        setName(swigMapStop.GetName());
        setAddress(swigMapStop.GetAddress());
        setCity(swigMapStop.GetCity());
        setState(swigMapStop.GetState());
        setZip(swigMapStop.GetZip());
        setCountry(swigMapStop.GetCountry());
        setCounty(swigMapStop.GetCounty());
        setLatitude(swigMapStop.GetLatitude());
        setLongitude(swigMapStop.GetLongitude());
        m_bIsDestination = swigMapStop.GetIsDestination();
    }

    public boolean isDestination() {
        return m_bIsDestination;
    }

    void setDestination(boolean isDestination) {
        m_bIsDestination = isDestination;
    }

    /** A new native stop with this stop's values; the caller deletes it. */
    @Override
    public SwigStop getSwigStop() {
        // Builds on the base copy and adds the flag. The result is still a fresh native object
        // that the caller must delete.
        SwigStop swigStop = super.getSwigStop();
        swigStop.SetIsDestination(m_bIsDestination);
        return swigStop;
    }

    @Override
    public String toString() {
        // State and postal code are joined by a space, not a comma, and county and destination are
        // left out of the text.
        return getName() + ", " + getAddress() + ", " + getCity() + ", " + getState() + " " + getZip()
            + ", " + getCountry() + " (" + getCoordinate() + ")";
    }
}
