/*
 * Top-level forecast reply holding a result code, the SubCity it covers and the DailyForecast
 * entries in their JSON order. Each getter returns the stored reference.
 */
package com.vellaria.transflonowplus.processor.weather.model.updated;

import java.util.List;

public class ForecastResponse {

    private int cod;
    private SubCity city;
    private List<DailyForecast> list;

    public ForecastResponse(int cod, SubCity city, List<DailyForecast> list) {
        this.cod = cod;
        this.city = city;
        this.list = list;
    }

    public int getCod() {
        return cod;
    }

    public SubCity getCity() {
        return city;
    }

    public List<DailyForecast> getList() {
        return list;
    }
}
