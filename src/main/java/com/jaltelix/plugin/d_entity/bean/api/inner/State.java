/*
 * Gson holder for the StateName and Country JSON keys in public fields, with no accessors,
 * constructor or validation.
 */
package com.jaltelix.plugin.d_entity.bean.api.inner;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class State {

    @SerializedName("StateName")
    @Expose
    public String stateName;

    @SerializedName("Country")
    @Expose
    public String country;
}
