/*
 * Read-only holder of a city's name and coordinates. Nothing in the class assigns the fields, so
 * they keep their defaults unless filled by reflection.
 */
package com.vellaria.transflonowplus.processor.weather.model;

import com.google.android.gms.maps.model.LatLng;

/**
 * A city from the find-city search: its name and coordinates.
 */
public class CityModel {
    private long id;
    private String name;
    private LatLng coord;

    public String getName() {
        return name;
    }

    public LatLng getCoord() {
        return coord;
    }
}
