/*
 * Carries one parsed balance entry through read-only getters, with the current value and its
 * target held side by side.
 */
package com.jaltelix.plugin.d_entity.bean.api.inner;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One loyalty balance; the id says which balance it is.
 */
public class Balance {

    /**
     * These fields are primitives, so when a key is missing Gson leaves 0 here, and a missing id
     * reads the same as an id of 0.
     */
    @Expose
    @SerializedName("Id")
    private int id;
    @Expose
    @SerializedName("Value")
    private double value;
    @Expose
    @SerializedName("Target")
    private double target;

    public int getId() {
        return id;
    }

    public double getValue() {
        return value;
    }

    public double getTarget() {
        return target;
    }

}
