/*
 * Serves two directions: Gson fills all three fields when a location's products are read, and the
 * constructor builds the small form a request sends.
 */
package com.jaltelix.plugin.d_entity.bean.api.inner;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A fuel product of a location; a preauthorization sends only the OLA code.
 */
public class FuelProduct {

    @Expose
    @SerializedName("OlaCode")
    private String olaCode;
    @Expose
    @SerializedName("Name")
    private String name;
    /**
     * The price is a boxed Double, so a missing price stays null instead of reading as 0.
     */
    @Expose
    @SerializedName("Price")
    private Double price;

    /**
     * Only the code is set here; name and price stay null.
     */
    public FuelProduct(String olaCode) {
        this.olaCode = olaCode;
    }

    public String getOlaCode() {
        return olaCode;
    }

    public String getName() {
        return name;
    }

    public Double getPrice() {
        return price;
    }

}
