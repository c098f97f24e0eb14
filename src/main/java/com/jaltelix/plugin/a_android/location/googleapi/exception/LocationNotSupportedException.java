/*
 * Location error with key location.not.supported, raised when a settings check fails without any
 * resolution.
 */
package com.jaltelix.plugin.a_android.location.googleapi.exception;

import com.jaltelix.plugin.d_entity.exception.LocationException;

public class LocationNotSupportedException extends LocationException {
    public LocationNotSupportedException() {
        super("location.not.supported");
    }
}
