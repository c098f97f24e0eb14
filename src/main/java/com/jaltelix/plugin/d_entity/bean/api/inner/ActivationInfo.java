/*
 * Gson-mapped pair of a Source code and a LocationID, compared by value. It is set only through
 * the constructor, since it has no setters.
 */
package com.jaltelix.plugin.d_entity.bean.api.inner;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ActivationInfo {

    @SerializedName("Source")
    @Expose
    private Integer source;
    @SerializedName("LocationID")
    @Expose
    private String locationId;

    public ActivationInfo(Integer source, String locationId) {
        this.source = source;
        this.locationId = locationId;
    }

    public Integer getSource() {
        return source;
    }

    public String getLocationId() {
        return locationId;
    }

    /**
     * Value equality over both fields. Because this object's source and locationId are
     * dereferenced, equals and hashCode throw NullPointerException when either is null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ActivationInfo that = (ActivationInfo) o;

        return source.equals(that.source) && locationId.equals(that.locationId);

    }

    /**
     * Combines both fields in the same way equals compares them: source 2 and locationId "A" give
     * 31 * 2 + 65 = 127.
     */
    @Override
    public int hashCode() {
        int result = source.hashCode();
        result = 31 * result + locationId.hashCode();
        return result;
    }
}
