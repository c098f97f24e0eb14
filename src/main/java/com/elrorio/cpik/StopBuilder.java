/*
 * Builds one Stop from partial data, then asks the engine to geocode it. One of the from methods
 * starts the build, the chained setters add fields, and prepareGeocode trims the text before
 * geocode. geocode turns the engine's answer into Java stops and frees every native object it made
 * along the way. When nothing matches, it throws instead, carrying the engine's reasons.
 */
package com.elrorio.cpik;

import com.elrorio.cpik.guidance.GeocodingException;
import com.evlero.cpik.SwigAddressErrorList;
import com.evlero.cpik.SwigPlaceErrorList;
import com.evlero.cpik.trip.SwigStop;
import com.evlero.cpik.trip.SwigStopList;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects what is known of a place (coordinates, or city and state, or country and postal code,
 * plus any street address) and has the engine geocode it into stops.
 */
public class StopBuilder {
    /**
     * The one stop being built. Each setter changes it in place, and geocode copies it into a
     * native stop, so later setters do not change results already returned.
     */
    private final Stop m_Stop = new Stop();

    private StopBuilder() {
    }

    /**
     * Only the position is set; the text fields stay "" until the chained setters fill them.
     */
    public static StopBuilder fromLatLon(Coordinate coordinate) {
        StopBuilder builder = new StopBuilder();
        builder.m_Stop.setLatitude(coordinate.getLatitude());
        builder.m_Stop.setLongitude(coordinate.getLongitude());
        return builder;
    }

    public static StopBuilder fromCityAndState(String city, String state) {
        StopBuilder builder = new StopBuilder();
        builder.m_Stop.setCity(city);
        builder.m_Stop.setState(state);
        return builder;
    }

    public static StopBuilder fromCountryAndPostalCode(String country, String postalCode) {
        StopBuilder builder = new StopBuilder();
        builder.m_Stop.setCountry(country);
        builder.m_Stop.setZip(postalCode);
        return builder;
    }

    /**
     * Each setter returns this so calls can be chained; null becomes "" through Stop's setters.
     */
    public StopBuilder setName(String name) {
        m_Stop.setName(name);
        return this;
    }

    public StopBuilder setStreetAddress(String streetAddress) {
        m_Stop.setAddress(streetAddress);
        return this;
    }

    public StopBuilder setCity(String city) {
        m_Stop.setCity(city);
        return this;
    }

    public StopBuilder setState(String state) {
        m_Stop.setState(state);
        return this;
    }

    public StopBuilder setPostalCode(String postalCode) {
        m_Stop.setZip(postalCode);
        return this;
    }

    public StopBuilder setCountry(String country) {
        m_Stop.setCountry(country);
        return this;
    }

    public StopBuilder setCounty(String county) {
        m_Stop.setCounty(county);
        return this;
    }

    public StopBuilder setDestinationFlag(boolean isDestination) {
        m_Stop.setDestination(isDestination);
        return this;
    }

    /**
     * Readies the collected values for the engine: surrounding blanks are dropped from every text.
     */
    public StopBuilder prepareGeocode() {
        // Run this after the setters: a value set later is passed to the engine untrimmed, because
        // geocode does not trim. Because setters map null to "", trim() never meets a null.
        m_Stop.setName(m_Stop.getName().trim());
        m_Stop.setAddress(m_Stop.getAddress().trim());
        m_Stop.setCity(m_Stop.getCity().trim());
        m_Stop.setState(m_Stop.getState().trim());
        m_Stop.setZip(m_Stop.getZip().trim());
        m_Stop.setCountry(m_Stop.getCountry().trim());
        m_Stop.setCounty(m_Stop.getCounty().trim());
        return this;
    }

    /**
     * Has the engine place the stop.
     *
     * @return the matching stops, best first; never empty
     * @throws GeocodingException when Copilot has not started or the engine cannot place the stop;
     *         the exception carries the engine's reasons
     */
    public List<Stop> geocode(GeocodeSearchType searchType) throws GeocodingException {
        // Checked before any native object is created, so nothing needs freeing on this path.
        if (!CopilotMgr.isActive()) {
            throw new GeocodingException("Copilot has not yet started");
        }
        SwigStop swigStop = m_Stop.getSwigStop();
        SwigPlaceErrorList placeErrors = new SwigPlaceErrorList();
        SwigAddressErrorList addressErrors = new SwigAddressErrorList();
        // Both error lists are filled by the engine during this call.
        SwigStopList results = swigStop.Geocode(searchType.getValue(), placeErrors, addressErrors);
        // The request stop is freed as soon as the engine has answered, because only the results
        // are needed from here on.
        swigStop.delete();

        List<Stop> stops = new ArrayList<Stop>();
        for (int i = 0; i < results.Count(); i++) {
            SwigStop result = results.Get(i);
            // The result is copied into Java before it is deleted on the next lines, so the Stop
            // stays valid after the native data is gone.
            Stop stop = new Stop(result);
            // The destination flag comes from the builder, which replaces whatever flag the engine
            // gave the result.
            stop.setDestination(m_Stop.isDestination());
            stops.add(stop);
            result.delete();
        }
        results.delete();

        List<GeocodingError.PlaceError> placeErrorList = new ArrayList<GeocodingError.PlaceError>();
        for (int i = 0; i < placeErrors.Count(); i++) {
            // Each native code is turned into a Java value by its numeric swigValue.
            placeErrorList.add(GeocodingError.PlaceError.getError(placeErrors.Get(i).swigValue()));
        }
        placeErrors.delete();
        List<GeocodingError.AddressError> addressErrorList = new ArrayList<GeocodingError.AddressError>();
        for (int i = 0; i < addressErrors.Count(); i++) {
            addressErrorList.add(GeocodingError.AddressError.getError(addressErrors.Get(i).swigValue()));
        }
        addressErrors.delete();

        // Only an empty result throws. If stops were found, any errors collected above are dropped
        // and the stops are returned.
        if (stops.isEmpty()) {
            throw new GeocodingException("The stop could not be geocoded", placeErrorList, addressErrorList);
        }
        return stops;
    }
}
