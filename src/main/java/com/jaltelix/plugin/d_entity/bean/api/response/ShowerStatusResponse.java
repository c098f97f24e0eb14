/*
 * Receives a shower status reply from JSON through Gson, holding customer number, global customer
 * ID, location ID, shower code, shower ID and queue position, each with a getter and setter. Its
 * first four keys match those of ShowerReservationResponse.
 */
package com.jaltelix.plugin.d_entity.bean.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShowerStatusResponse {

    @Expose
    @SerializedName("CustomerNumber")
    private Integer customerNumber;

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
     * ShowerID and PositionInQueue are added here; like every other field they are boxed, so a
     * missing key leaves null rather than 0.
     */
    @Expose
    @SerializedName("ShowerID")
    private Integer showerID;

    /**
     * No range is enforced on positionInQueue; whatever integer the JSON holds is stored as it is.
     */
    @Expose
    @SerializedName("PositionInQueue")
    private Integer positionInQueue;

    public String getGlobalCustomerID() {
        return globalCustomerID;
    }

    public void setGlobalCustomerID(String globalCustomerID) {
        this.globalCustomerID = globalCustomerID;
    }

    public Integer getLocationID() {
        return locationID;
    }

    public void setLocationID(Integer locationID) {
        this.locationID = locationID;
    }

    public Integer getCustomerNumber() {
        return customerNumber;
    }

    public void setCustomerNumber(Integer customerNumber) {
        this.customerNumber = customerNumber;
    }

    public Integer getShowerCode() {
        return showerCode;
    }

    public void setShowerCode(Integer showerCode) {
        this.showerCode = showerCode;
    }

    public Integer getShowerID() {
        return showerID;
    }

    public void setShowerID(Integer showerID) {
        this.showerID = showerID;
    }

    public Integer getPositionInQueue() {
        return positionInQueue;
    }

    public void setPositionInQueue(Integer positionInQueue) {
        this.positionInQueue = positionInQueue;
    }
}
