/*
 * Holds one temperature value that can only be read, through getTemp().
 */
package com.vellaria.transflonowplus.processor.weather.model;

/**
 * The "main" block of a current-weather item.
 */
public class TemperatureModel {
    private double temp;

    public double getTemp() {
        return temp;
    }
}
