/*
 * Holds wind speed and direction; the direction comes from the JSON key deg and is stored in
 * degree. Both getters return raw values.
 */
package com.vellaria.transflonowplus.processor.weather.model;

import com.google.gson.annotations.SerializedName;

public class WindModel {

    @SerializedName("deg")
    private double degree;

    private double speed;

    public double getDegree() {
        return degree;
    }

    public double getSpeed() {
        return speed;
    }
}
