package com.elrorio.cpik.licensing;

import com.elrorio.cpik.CopilotMgr;
import com.evlero.cpik.licensing.EFeatureStatus;

/**
 * The FeatureStatus enum indicates the status of a specific feature: 
 * licensed, unlicensed, or unlimited the duration of the license. 
 *
 */
public enum FeatureStatus {
    /** The feature is licensed and set only for a fixed number of days.
    *
    * Calls GetDaysRemainingOnFeature() to determine the number of days remaining.
    */
	LICENSED, 	
     /** The feature is not licensed. */
	UNLICENSED,
	/** The feature is Licensed, but with no expiration. 
     */
	UNLIMITED, 	
 
	/** The feature status could not be determined.
	 * 
	 */
	UNKNOWN;
	
	
	/////////// package private API
	
	static FeatureStatus getFeatureStatus(EFeatureStatus value) {
		// Returns the first constant whose native mapping equals value; each constant maps to a
		// different native status.
		for( FeatureStatus status : FeatureStatus.values() ) {
			if( status.getValue() == value ) return status;
		}
		
		// Any native value with no matching constant is reported as UNKNOWN.
		return UNKNOWN;
	}
	
	EFeatureStatus getValue() {
		// Returns null rather than a native status while Copilot is inactive, so getFeatureStatus
		// can only match while Copilot is active.
		if( CopilotMgr.isActive() == false ) {
			return null;
		}
		
		switch( this ) {
          case LICENSED: return EFeatureStatus.FeatureStatus_LICENSED;
          case UNLICENSED: return EFeatureStatus.FeatureStatus_UNLICENSED;
          case UNLIMITED: return EFeatureStatus.FeatureStatus_UNLIMITED;
          
          default:
          // default falls through to UNKNOWN, so a constant without its own case maps to the
          // native UNKNOWN status.
          case UNKNOWN: return EFeatureStatus.FeatureStatus_UNKNOWN;
      }               
	}

}
