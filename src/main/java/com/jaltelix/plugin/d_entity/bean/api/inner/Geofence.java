/*
 * Holds one parsed vertex; Sequence carries its place in the polygon as its own value, separate
 * from its position in the surrounding list.
 */
package com.jaltelix.plugin.d_entity.bean.api.inner;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One point of a location's geofence polygon, with its place in the polygon.
 */
public class Geofence {

    /**
     * All three fields are boxed, so any missing key leaves null here, and unboxing that into a
     * double throws a NullPointerException.
     */
    @Expose
    @SerializedName("Sequence")
    private Integer sequence;
    @Expose
    @SerializedName("Latitude")
    private Double latitude;
    @Expose
    @SerializedName("Longitude")
    private Double longitude;

    public Integer getSequence() {
        return sequence;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

}
