/*
 * Holds the snow amount from the JSON key 3h, which the getter returns without conversion.
 */
package com.vellaria.transflonowplus.processor.weather.model.updated;

import com.google.gson.annotations.SerializedName;

public class SubSnow {

    @SerializedName("3h")
    private float volume;

    public SubSnow(float volume) {
        this.volume = volume;
    }

    public float getVolume() {
        return volume;
    }
}
