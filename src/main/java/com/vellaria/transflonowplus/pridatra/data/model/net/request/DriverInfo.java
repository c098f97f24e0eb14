/*
 * A request body that is built from a DWUser in one step or field by field with the setters; it
 * has no getters.
 */
package com.vellaria.transflonowplus.pridatra.data.model.net.request;

import com.vellaria.transflonowplus.pridatra.data.model.DWUser;

/**
 * The driver's details as the server stores them for drive-safety sessions.
 */
public class DriverInfo {
    private String fleetId;
    private String firstName;
    private String lastName;
    private String email;
    private String driversLicIssuingState;
    private String driversLicNumber;

    /**
     * The no-arg form leaves every field null until a setter fills it.
     */
    public DriverInfo() {
    }

    /**
     * Copies the user's details across, renaming licence state and number to
     * driversLicIssuingState and driversLicNumber; user must not be null.
     */
    public DriverInfo(DWUser user) {
        fleetId = user.getFleetId();
        firstName = user.getFirstName();
        lastName = user.getLastName();
        email = user.getEmail();
        driversLicIssuingState = user.getLicenseState();
        driversLicNumber = user.getLicenseNumber();
    }

    public void setFleetId(String fleetId) {
        this.fleetId = fleetId;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setDriversLicIssuingState(String driversLicIssuingState) {
        this.driversLicIssuingState = driversLicIssuingState;
    }

    public void setDriversLicNumber(String driversLicNumber) {
        this.driversLicNumber = driversLicNumber;
    }
}
