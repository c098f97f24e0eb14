/*
 * Holds a parsed key and value pair, both strings; either one is null when its key is missing from
 * the JSON object.
 */
package com.jaltelix.plugin.d_entity.bean.api.inner;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Key and value attached to a segment.
 */
public class Tag {

    @Expose
    @SerializedName("Key")
    private String key;
    @Expose
    @SerializedName("Value")
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

}
