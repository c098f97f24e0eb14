package com.vellaria.transflonowplus.processor.weather.model;

import java.io.Serializable;

/**
 * The "main" block of a current-weather item.
 */
public class TemperatureModel implements Serializable {
    private double temp;

    public double getTemp() {
        return temp;
    }
}
