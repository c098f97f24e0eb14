/*
 * Wraps the list of CityModel entries kept in its single field, list.
 */
package com.vellaria.transflonowplus.processor.weather.model;

import java.util.List;

public class CitiesModel {

    private List<CityModel> list;

    public List<CityModel> getList() {
        return list;
    }
}
