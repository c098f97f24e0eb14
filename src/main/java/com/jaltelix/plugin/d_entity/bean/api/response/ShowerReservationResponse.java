/*
 * Receives a reservation reply from JSON through Gson: customer number, global customer ID,
 * location ID, shower code and a redemption flag, each with a getter and setter.
 */
package com.jaltelix.plugin.d_entity.bean.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShowerReservationResponse {

    @Expose
    @SerializedName("CustomerNumber")
    private Integer customerNumber;

    /**
     * This is the only String field; the other identifiers are Integer and come back null when
     * their keys are absent.
     */
    @Expose
    @SerializedName("GlobalCustomerID")
    private String globalCustomerID;

    @Expose
    @SerializedName("LocationID")
    private Integer locationID;

    @Expose
    @SerializedName("ShowerCode")
    private Integer showerCode;

    /**
     * The JSON key RedeemedSuccessfully lands in success, so getSuccess reports that key; being a
     * Boolean, it is null when the key is missing.
     */
    @Expose
    @SerializedName("RedeemedSuccessfully")
    private Boolean success;

    public Integer getShowerCode() {
        return showerCode;
    }

    public void setShowerCode(Integer showerCode) {
        this.showerCode = showerCode;
    }

    public Integer getCustomerNumber() {
        return customerNumber;
    }

    public void setCustomerNumber(Integer customerNumber) {
        this.customerNumber = customerNumber;
    }

    public Integer getLocationID() {
        return locationID;
    }

    public void setLocationID(Integer locationID) {
        this.locationID = locationID;
    }

    public String getGlobalCustomerID() {
        return globalCustomerID;
    }

    public void setGlobalCustomerID(String globalCustomerID) {
        this.globalCustomerID = globalCustomerID;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }
}
