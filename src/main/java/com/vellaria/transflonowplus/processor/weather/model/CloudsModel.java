/*
 * Holds one integer, all, which the getter returns unchanged.
 */
package com.vellaria.transflonowplus.processor.weather.model;

public class CloudsModel {

    private int all;

    public int getAll() {
        return all;
    }
}
