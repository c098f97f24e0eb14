/*
 * Holds one place in a zone weather reply, with the JSON keys dt and main mapped onto differently
 * named fields. The coord field is a LatLng, which Gson needs a deserializer such as
 * LatLngTypeDeserializer to build.
 */
package com.vellaria.transflonowplus.processor.weather.model;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

public class WeatherZoneItemModel {

    private CloudsModel clouds;
    private LatLng coord;
    @SerializedName("dt")
    private long dataTime;
    private long id;
    private String name;
    @SerializedName("main")
    private TemperatureModel temperatureModel;
    private WeatherModel weather[];
    private WindModel wind;

    public CloudsModel getClouds() {
        return clouds;
    }

    public LatLng getCoord() {
        return coord;
    }

    public long getDataTime() {
        // Returns dt unscaled, unlike ForecastItemModel.getDateTime.
        return dataTime;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public TemperatureModel getTemperatureModel() {
        return temperatureModel;
    }

    public WeatherModel getWeather() {
        // Only the first weather element is exposed; a null or empty array gives null.
        return weather != null && weather.length > 0 ? weather[0] : null;
    }

    public WindModel getWind() {
        return wind;
    }
}
