/*
 * A read-only response item; isInUse stays false and the two strings stay null unless the response
 * sets them.
 */
package com.vellaria.transflonowplus.pridatra.data.model.net.response;

/**
 * One vehicle of the fleet as the server lists it.
 */
public class VehicleInfo {
    private String vehicleName;
    private String licensePlate;
    private boolean isInUse;

    public String getVehicleName() {
        return vehicleName;
    }

    public String getLicensePlate() {
        return licensePlate;
    }

    public boolean getIsInUse() {
        return isInUse;
    }
}
