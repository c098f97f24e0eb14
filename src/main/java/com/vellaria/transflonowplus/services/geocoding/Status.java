package com.vellaria.transflonowplus.services.geocoding;

import android.support.annotation.Nullable;

///+--------------------------------------------------------------------------
// Status of a geocoding response
///+--------------------------------------------------------------------------
public enum Status {

	/**
	 * Names must match the response status strings exactly, since fromString maps them with
	 * valueOf.
	 */
	OK, ZERO_RESULTS, OVER_QUERY_LIMIT, REQUEST_DENIED, INVALID_REQUEST, UNKNOWN_ERROR;

	///+--------------------------------------------------------------------------
    // Compute the status of the geocoding request from the string
    //
    // @param string status value
    //
    // @return status enum of the given string
    ///+--------------------------------------------------------------------------
    static Status fromString(@Nullable String string) {
    	Status status;
    	
    	if(string == null || string.isEmpty()) {
    		status = UNKNOWN_ERROR;
    	} else {
	    	try {
	            // valueOf is case-sensitive: "ok" or any other unknown value throws and becomes
	            // UNKNOWN_ERROR, as do null and empty.
	            status = valueOf(string);
	        } catch (IllegalArgumentException e) {
	            status = UNKNOWN_ERROR;
	        }
    	}
    	
        return status;
    }
}
