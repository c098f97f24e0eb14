/*
 * Location error with key location.not.supported, raised when no Google API client can be
 * obtained.
 */
package com.jaltelix.plugin.a_android.location.googleapi.exception;

import com.jaltelix.plugin.d_entity.exception.LocationException;

public class LocationClientUnavailableException extends LocationException {
    public LocationClientUnavailableException() {
        super("location.not.supported");
    }
}
