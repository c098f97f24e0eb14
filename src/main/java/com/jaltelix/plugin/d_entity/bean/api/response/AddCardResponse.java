/*
 * Holds the parsed add-card result; the boxed status is null when the Status key is missing, so it
 * can be true, false or null.
 */
package com.jaltelix.plugin.d_entity.bean.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Whether the loyalty card was added.
 */
public class AddCardResponse {

    @Expose
    @SerializedName("Status")
    private Boolean status;

    public Boolean getStatus() {
        return status;
    }

}
