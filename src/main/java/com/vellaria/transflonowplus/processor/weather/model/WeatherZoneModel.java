/*
 * Top-level zone weather reply, with cnt and cod renamed to citiesCount and code. Each array
 * element is a WeatherZoneItemModel.
 */
package com.vellaria.transflonowplus.processor.weather.model;

import com.google.gson.annotations.SerializedName;

public class WeatherZoneModel {

    private double calctime;

    @SerializedName("cnt")
    private int citiesCount;

    @SerializedName("cod")
    private int code;

    private WeatherZoneItemModel list[];


    public double getCalctime() {
        return calctime;
    }

    public int getCitiesCount() {
        return citiesCount;
    }

    public int getCode() {
        return code;
    }

    public WeatherZoneItemModel[] getList() {
        // Returns the stored array itself, not a copy.
        return list;
    }
}
