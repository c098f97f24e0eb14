package com.vellaria.transflonowplus.v2.model.eld.dot;

import com.vellaria.transflonowplus.eld.geotab.model.UserAvailabilityModel;

/**
 * Model class for the DOT report, contains the DOT log data and the user availability data.
 */
public class DOTReport {

    private DOTData dotData;
    private UserAvailabilityModel userAvailabilityModel;

    /**
     * Both references are stored as passed; neither is checked for null.
     */
    public DOTReport(DOTData dotData, UserAvailabilityModel userAvailabilityModel) {
        this.dotData = dotData;
        this.userAvailabilityModel = userAvailabilityModel;
    }

    public DOTData getDotData() {
        return dotData;
    }

    public UserAvailabilityModel getUserAvailabilityModel() {
        return userAvailabilityModel;
    }
}
