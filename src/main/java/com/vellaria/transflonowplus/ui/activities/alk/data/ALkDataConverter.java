package com.vellaria.transflonowplus.ui.activities.alk.data;

import android.text.TextUtils;

import com.elrorio.cpik.Coordinate;
import com.elrorio.cpik.GeocodeSearchType;
import com.elrorio.cpik.Stop;
import com.elrorio.cpik.StopBuilder;
import com.elrorio.cpik.StopList;
import com.elrorio.cpik.guidance.GeocodingException;
import com.vellaria.transflonowplus.data.model.loads.DirectionModel;
import com.vellaria.transflonowplus.data.model.loads.StopModel;

import java.util.List;

/**
 * This class examines any address property from the StopModel model object and depending
 * on what it finds it creates a stop from a geopt or a stop geocoded by address, using the
 * ALK API. These calls are important parts to the simulation of the load's trip.
 */
public class ALkDataConverter {

    /**
     * Take the stops information of the model and create the geopts or geocoded
     * stops that first will be filled in a list and, if there is at least one stop
     * that is not found in any case, the whole list is turned in blank so the copilot
     * might not plan the trip in that case.
     *
     * @param stopModelList
     * @return the geocoded stops, or an empty list if any stop could not be found
     */
    public final StopList stopListToAlkStopList(List<StopModel>  stopModelList) {
        StopList stopList = new StopList();
        boolean isInvalid = false;
        for (StopModel stopModel : stopModelList) {
            DirectionModel address = stopModel.getAddress();
            double lat = address.getLat();
            double lng = address.getLng();
            // Lookups run from most to least precise: coordinates with street, then city and state
            // with street, then country and postal code.
            Stop stop = getStopByGeoPts(lat, lng, address.getRawLine1());
            if (stop == null) {
                stop = getStopByAddress(address.getCity(), address.getState(), address.getRawLine1());
                if (stop == null) {
                    stop = getStopByZip(address.getCountry(), address.getZip());
                }
            }
            if (stop == null) {
                isInvalid = true;
            }

            stopList.add(stop);
        }

        // An empty list leaves the route without stops. ModeAuto's hasStops then reports false, so
        // the next prepare plans this trip again.
        if (isInvalid) {
            stopList.clear();
        }
        return stopList;
    }

    /**
     * Creates a geopt stop builder bound to the rawline1 address (street address)
     * which then is geocoded by best match. The rawline is removed from the call
     * to the geocoder if it's not filled, therefore making it less accurate.
     *
     * @param lat - latitude
     * @param lng - Longitude.
     * @param rawLine1 - Street address.
     * @return - A stop geocoded by best match, otherwise null.
     */
    private Stop getStopByGeoPts(double lat, double lng, String rawLine1) {
        Stop stop = null;
        // A zero latitude or longitude counts as having no coordinates, so such stops fall through
        // to the address lookups.
        if ((lat != 0) && (lng != 0)) {
            try {
                StopBuilder stopBuilder = StopBuilder.fromLatLon(new Coordinate(lat, lng));
                if (!TextUtils.isEmpty(rawLine1)) {
                    stopBuilder.setStreetAddress(rawLine1);
                }
                List<Stop> stopList = stopBuilder.geocode(GeocodeSearchType.BEST_MATCH);
                // Only the first best-match candidate is used.
                stop = stopList.get(0);
            } catch (GeocodingException e) {
                e.printStackTrace();
            }
        }
        return stop;
    }

    /**
     * First it sets the city and state so the api finds the city that contains the
     * street address that is going to be passed, which then is added to the builder
     * making it grow in accuracy.
     *
     * @param city - City name.
     * @param state - State abbreviation (FL, CA, etc)
     * @param rawLine - Street address.
     * @return - Geocoded stop by best match otherwise null.
     */
    private Stop getStopByAddress(String city, String state, String rawLine) {
        Stop stop = null;
        try {
            StopBuilder stopBuilder = StopBuilder.fromCityAndState(city, state);
            stopBuilder.setStreetAddress(rawLine);
            List<Stop> stopList = stopBuilder.geocode(GeocodeSearchType.BEST_MATCH);
            stop = stopList.get(0);
        } catch (GeocodingException e) {
            e.printStackTrace();
        }
        return stop;
    }

    /**
     * When no other stop could be geocoded from rawline1 or city and state,
     * it tries finally to geocode the spot with the zip and country codes,
     * which is the most basic information to have.
     *
     * @param country - Country of the stop.
     * @param postalCode - Zip/Postal code of the stop.
     * @return - Geocoded stop by best match otherwise null.
     */
    private Stop getStopByZip(String country, String postalCode) {
        Stop stop = null;
        try {
            StopBuilder stopBuilder = StopBuilder.fromCountryAndPostalCode(country, postalCode);
            List<Stop> stopList = stopBuilder.geocode(GeocodeSearchType.BEST_MATCH);
            stop = stopList.get(0);
        } catch (GeocodingException e) {
            e.printStackTrace();
        }
        return stop;
    }

}
