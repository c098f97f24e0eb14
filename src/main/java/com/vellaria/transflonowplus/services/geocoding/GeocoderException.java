/*
 * Carries the Status that caused a failed geocoding request along with its message; WebCoder uses
 * UNKNOWN_ERROR when the service was unreachable or its answer could not be parsed.
 */
package com.vellaria.transflonowplus.services.geocoding;

/**
 * A geocoding request that failed: the service could not be reached, or answered with a status
 * other than OK or ZERO_RESULTS.
 */
public class GeocoderException extends Exception {

    private final Status status;

    public GeocoderException(Status status, String message) {
        super(message);
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }
}
