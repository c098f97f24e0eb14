/*
 * Location error with key location.not.active, raised when a settings check fails but its Status
 * has a resolution; getStatus returns that Status.
 */
package com.jaltelix.plugin.a_android.location.googleapi.exception;

import com.google.android.gms.common.api.Status;
import com.jaltelix.plugin.d_entity.exception.LocationException;

public class LocationNotConfiguredException extends LocationException {
    private final Status status;

    public LocationNotConfiguredException(Status status) {
        super("location.not.active");
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }
}
