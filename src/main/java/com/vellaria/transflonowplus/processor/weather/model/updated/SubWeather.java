/*
 * Holds only the icon string from one weather entry of a forecast.
 */
package com.vellaria.transflonowplus.processor.weather.model.updated;

public class SubWeather {

    private String icon;

    public SubWeather(String icon) {
        this.icon = icon;
    }

    public String getIcon() {
        return icon;
    }
}
