/*
 * A request body whose only field is the fleet id, fixed at construction.
 */
package com.vellaria.transflonowplus.pridatra.data.model.net.request;

/**
 * Asks for the fleet's vehicles that can run a drive-safety session.
 */
public class DWVehicleSearchRequest {
    private final String fleetId;

    public DWVehicleSearchRequest(String fleetId) {
        this.fleetId = fleetId;
    }
}
