/*
 * Receives per-location shower counts from JSON through Gson: available showers, showers in store,
 * showers in use, customers waiting and the location ID, each with a getter and setter.
 */
package com.jaltelix.plugin.d_entity.bean.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShowersResponse {

    /**
     * The counts are stored independently; nothing here computes one from another or checks that,
     * say, in-use plus available equals in-store.
     */
    @Expose
    @SerializedName("AvailableShowers")
    private Integer availableShowers;
    @Expose
    @SerializedName("ShowersInStore")
    private Integer showersInStore;
    @Expose
    @SerializedName("ShowersInUse")
    private Integer showersInUse;
    @Expose
    @SerializedName("CustomersWaiting")
    private Integer customersWaiting;

    /**
     * All five values are Integer, so a key missing from the JSON leaves null, and auto-unboxing
     * that into int throws NullPointerException.
     */
    @Expose
    @SerializedName("LocationID")
    private Integer locationID;

    public Integer getAvailableShowers() {
        return availableShowers;
    }

    public void setAvailableShowers(Integer availableShowers) {
        this.availableShowers = availableShowers;
    }

    public Integer getShowersInStore() {
        return showersInStore;
    }

    public void setShowersInStore(Integer showersInStore) {
        this.showersInStore = showersInStore;
    }

    public Integer getShowersInUse() {
        return showersInUse;
    }

    public void setShowersInUse(Integer showersInUse) {
        this.showersInUse = showersInUse;
    }

    public Integer getCustomersWaiting() {
        return customersWaiting;
    }

    public void setCustomersWaiting(Integer customersWaiting) {
        this.customersWaiting = customersWaiting;
    }

    public Integer getLocationID() {
        return locationID;
    }

    public void setLocationID(Integer locationID) {
        this.locationID = locationID;
    }
}
