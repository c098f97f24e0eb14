/*
 * Holds one temperature, set at construction and read through getTemp().
 */
package com.vellaria.transflonowplus.processor.weather.model.updated;

public class SubMain {
    private double temp;

    public SubMain(double temp) {
        this.temp = temp;
    }

    public double getTemp() {
        return temp;
    }
}
