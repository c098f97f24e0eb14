/*
 * Holds a speed and a deg value, both set at construction and read back through getters. The class
 * has no setters.
 */
package com.vellaria.transflonowplus.processor.weather.model.updated;

public class SubWind {
    private double speed;
    private double deg;

    public SubWind(double speed, double deg) {
        this.speed = speed;
        this.deg = deg;
    }

    public double getSpeed() {
        return speed;
    }

    public double getDeg() {
        return deg;
    }
}
