/*
 * Pairs a city name with its country. Both are set in the constructor, and the class has no
 * setters.
 */
package com.vellaria.transflonowplus.processor.weather.model.updated;

public class SubCity {
    private String name;
    private String country;

    public SubCity(String name, String country) {
        this.name = name;
        this.country = country;
    }

    public String getName() {
        return name;
    }

    public String getCountry() {
        return country;
    }
}
