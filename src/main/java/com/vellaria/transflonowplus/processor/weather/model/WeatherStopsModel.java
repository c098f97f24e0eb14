/*
 * Wraps a list of stops. getStops returns the held list as is, or null if the field was never
 * filled.
 */
package com.vellaria.transflonowplus.processor.weather.model;

import com.vellaria.transflonowplus.data.model.loads.StopModel;

import java.util.List;

/**
 * The stops the server lists for the weather view.
 */
public class WeatherStopsModel {
    private List<StopModel> stops;

    public List<StopModel> getStops() {
        return stops;
    }
}
