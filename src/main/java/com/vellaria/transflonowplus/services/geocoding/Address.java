/*
 * Immutable pair of an address string and its coordinates; the package-private constructor means
 * only code in this package, such as WebCoder, creates one.
 */
package com.vellaria.transflonowplus.services.geocoding;

import com.google.android.gms.maps.model.LatLng;

/**
 * One geocoding result: the formatted address and its location.
 */
public class Address {

    private final String formattedAddress;
    private final LatLng location;

    Address(String formattedAddress, LatLng location) {
        this.formattedAddress = formattedAddress;
        this.location = location;
    }

    public String getFormattedAddress() {
        return formattedAddress;
    }

    public LatLng getLocation() {
        return location;
    }
}
