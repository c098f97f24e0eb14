/*
 * Wraps the single Value string of a card token as Gson parses it; the value stays null when the
 * key is missing.
 */
package com.jaltelix.plugin.d_entity.bean.api.inner;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Token that stands for a loyalty card in later calls.
 */
public class CardToken {

    @Expose
    @SerializedName("Value")
    private String value;

    public String getValue() {
        return value;
    }

}
