/*
 * Holds a place's text fields and a coordinate. Code in the same package fills them through
 * setters, and getSwigStop turns them into a native stop. Every setter maps null to the empty
 * string, so every getter returns a non-null String.
 */
package com.elrorio.cpik;

import com.evlero.cpik.trip.SwigStop;

/**
 * A named place: street address, city, state, postal code, country, county and position. The
 * engine receives it as a native stop.
 */
public abstract class Address {
    private String m_Name = "";
    private String m_Address = "";
    private String m_City = "";
    private String m_State = "";
    private String m_Zip = "";
    private String m_Country = "";
    private String m_County = "";
    /**
     * Created once and final: setLatitude and setLongitude change this same object instead of
     * replacing it.
     */
    private final Coordinate m_Coordinate = new Coordinate();

    public String getName() {
        return m_Name;
    }

    public String getAddress() {
        return m_Address;
    }

    public String getCity() {
        return m_City;
    }

    public String getState() {
        return m_State;
    }

    public String getZip() {
        return m_Zip;
    }

    public String getCountry() {
        return m_Country;
    }

    public String getCounty() {
        return m_County;
    }

    /**
     * Returns the live field, not a copy, so a caller that changes it also changes this place and
     * any native stop built from it later.
     */
    public Coordinate getCoordinate() {
        return m_Coordinate;
    }

    /**
     * The setters are package-private, so only classes in this package, such as StopBuilder and
     * Stop, can change a place.
     */
    void setName(String name) {
        // Null becomes the empty string here, which keeps getSwigStop and toString from ever
        // passing or printing null.
        m_Name = (name == null) ? "" : name;
    }

    void setAddress(String address) {
        m_Address = (address == null) ? "" : address;
    }

    void setCity(String city) {
        m_City = (city == null) ? "" : city;
    }

    void setState(String state) {
        m_State = (state == null) ? "" : state;
    }

    void setZip(String zip) {
        m_Zip = (zip == null) ? "" : zip;
    }

    void setCountry(String country) {
        m_Country = (country == null) ? "" : country;
    }

    void setCounty(String county) {
        m_County = (county == null) ? "" : county;
    }

    void setLatitude(double latitude) {
        m_Coordinate.setLatitude(latitude);
    }

    void setLongitude(double longitude) {
        m_Coordinate.setLongitude(longitude);
    }

    /**
     * A new native stop with this place's values; the caller deletes it.
     */
    SwigStop getSwigStop() {
        // Allocates a native object each call; calling twice makes two objects, and each needs its
        // own delete().
        SwigStop swigStop = new SwigStop();
        swigStop.SetName(m_Name);
        swigStop.SetAddress(m_Address);
        swigStop.SetCity(m_City);
        swigStop.SetState(m_State);
        swigStop.SetZip(m_Zip);
        swigStop.SetCountry(m_Country);
        swigStop.SetCounty(m_County);
        swigStop.SetLatitude(m_Coordinate.getLatitude());
        swigStop.SetLongitude(m_Coordinate.getLongitude());
        return swigStop;
    }
}
