package com.elrorio.cpik.licensing;

import com.elrorio.cpik.CopilotMgr;
import com.evlero.cpik.licensing.ELicensingActivationStatus;

/** Enum type used to signal status back from an attempt to activate a license.
 * 
 *
*/
public enum LicenseActivationResponse {
    /** Activation was successful, license key is valid, not expired and not previously activated. */
    SUCCESS, 
    
    /** deviceID is too long */
    FAILED_DEVICEID_TOO_LONG,
    
    /** Activation attempt failed because license key is expired. */
    FAILED_LICENSE_EXPIRED, 	
    
    /** Activation attempt failed because license key is invalid. */
    FAILED_INVALID_LICENSE_KEY,
    
    /** Activation attempt failed because Copilot was not started. */
    FAILED_COPILOT_NOT_STARTED,
    
    /** Licensing is not ready. The base key is not activated. */
    FAILED_LICENSING_NOT_READY,
    
    /** A route is in progress and cannot be stopped. Stop the route then try again. */
    FAILED_ROUTE_IN_PROGRESS,
    
    /** Activation attempt failed because of an unspecified error. */
    FAILED_GENERAL_ERROR;
		
	/////////// package private API
	
	static LicenseActivationResponse getActivationResponse(ELicensingActivationStatus value) {
		// Returns the first constant whose native mapping equals value. This also maps the result
		// of a license deactivation.
		for( LicenseActivationResponse response : LicenseActivationResponse.values() ) {
			if( response.getValue() == value ) return response;
		}
		
		// Any native status with no matching constant is reported as FAILED_GENERAL_ERROR, never
		// null.
		return FAILED_GENERAL_ERROR;
	}
	
	 ELicensingActivationStatus getValue() {
		// Returns null while Copilot is inactive. LicenseMgr checks CopilotMgr.isActive before
		// mapping a native result, so getActivationResponse is only reached while Copilot is
		// active.
		if( CopilotMgr.isActive() == false ) {
			return null;
		}
		
		switch( this ) {
          case SUCCESS: return ELicensingActivationStatus.LicensingActivationStatus_SUCCESS;
          case FAILED_DEVICEID_TOO_LONG: return ELicensingActivationStatus.LicensingActivationStatus_FAILED_DEVICEID_TOO_LONG;
          case FAILED_LICENSE_EXPIRED: return ELicensingActivationStatus.LicensingActivationStatus_FAILED_LICENSE_EXPIRED;
          case FAILED_INVALID_LICENSE_KEY: return ELicensingActivationStatus.LicensingActivationStatus_FAILED_INVALID_LICENSE_KEY;
          case FAILED_COPILOT_NOT_STARTED: return ELicensingActivationStatus.LicensingActivationStatus_FAILED_COPILOT_NOT_STARTED;
          case FAILED_LICENSING_NOT_READY: return ELicensingActivationStatus.LicensingActivationStatus_FAILED_LICENSING_NOT_READY;
          case FAILED_ROUTE_IN_PROGRESS: return ELicensingActivationStatus.LicensingActivationStatus_FAILED_ROUTE_IN_PROGRESS;
          
          // default falls through, so a constant without its own case maps to the native general
          // error.
          default:
          case FAILED_GENERAL_ERROR: return ELicensingActivationStatus.LicensingActivationStatus_FAILED_GENERAL_ERROR;
      } 

	}
}
