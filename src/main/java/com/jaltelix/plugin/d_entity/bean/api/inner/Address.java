/*
 * Holds a receipt address parsed from JSON by Gson, which fills the private fields through the
 * keys named in @SerializedName; nothing here sets them, so values come only from a parse.
 */
package com.jaltelix.plugin.d_entity.bean.api.inner;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Street address of a location, as sent inside a receipt.
 */
public class Address {

    /**
     * The keys are matched case by case, so a lowercase "address1" in the JSON would leave this
     * field null.
     */
    @Expose
    @SerializedName("Address1")
    private String address1;
    @Expose
    @SerializedName("Address2")
    private String address2;
    @Expose
    @SerializedName("City")
    private String city;
    @Expose
    @SerializedName("State")
    private String state;
    @Expose
    @SerializedName("PostalCode")
    private String postalCode;

    public String getAddress1() {
        return address1;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getPostalCode() {
        return postalCode;
    }

}
