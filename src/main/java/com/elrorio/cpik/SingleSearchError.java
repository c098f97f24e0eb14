/*
 * Translates the engine's search result codes into a Java enum by matching names, so a new native
 * code with no matching constant falls back to a generic failure.
 */
package com.elrorio.cpik;

import com.evlero.cpik.SwigSingleSearchError;

/**
 * How a single-line search ended.
 */
public enum SingleSearchError {
    OK,
    FAILURE_GENERIC,
    FAILURE_CONNECT,
    FAILURE_WEBSERVICE,
    FAILURE_DATA_NOT_INSTALLED_LICENSED,
    FAILURE_DATA_NOT_AVAILABLE_FOR_RESULT,
    FAILURE_INVALID_JSON,
    FAILURE_INIT;

    static SingleSearchError getSingleSearchError(SwigSingleSearchError error) {
        for (SingleSearchError e : values()) {
            // Matching is by name plus a fixed prefix. For example,
            // SwigSingleSearchError_FAILURE_CONNECT gives FAILURE_CONNECT.
            if (error.name().equals("SwigSingleSearchError_" + e.name())) {
                return e;
            }
        }
        // Any native name with no counterpart here becomes FAILURE_GENERIC, never null.
        return FAILURE_GENERIC;
    }
}
