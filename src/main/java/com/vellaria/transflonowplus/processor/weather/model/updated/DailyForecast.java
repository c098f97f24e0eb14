/*
 * Holds one forecast entry of a ForecastResponse. The JSON key dt is read into timestamp, and the
 * nested main, weather, wind, rain and snow objects are kept as their own Sub types.
 */
package com.vellaria.transflonowplus.processor.weather.model.updated;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DailyForecast {

    @SerializedName("dt")
    private long timestamp;
    private SubMain main;
    private List<SubWeather> weather;
    private SubWind wind;
    /**
     * Stays null when Gson finds no rain object in the entry.
     */
    private SubRain rain;
    private SubSnow snow;

    public DailyForecast(long timestamp, SubMain main, List<SubWeather> weather, SubWind wind, SubRain rain, SubSnow snow) {
        this.timestamp = timestamp;
        this.main = main;
        this.weather = weather;
        this.wind = wind;
        this.rain = rain;
        this.snow = snow;
    }

    public long getTimestamp() {
        // Returns dt as stored, with no scaling, unlike ForecastItemModel.getDateTime.
        return timestamp;
    }

    public SubMain getMain() {
        return main;
    }

    public List<SubWeather> getWeather() {
        return weather;
    }

    public SubWind getWind() {
        return wind;
    }

    public SubRain getRain() {
        return rain;
    }

    public SubSnow getSnow() {
        return snow;
    }
}
