package com.elrorio.cpik.licensing;

import com.elrorio.cpik.CopilotMgr;
import com.evlero.cpik.CPIKGlobals;
import com.evlero.cpik.licensing.ELicenseFeatureBit;

/**
 * The LicenseFeature enum indicates the premium features managed by the licensing system. 
 * To get how many days remaining on a particular feature, use the getDaysRemaining method. <br>
 */
public enum LicenseFeature {
    /** Full navigation is enabled */
	FULL_NAVIGATION,
	
	/** Traffic is enabled */
	TRAFFIC,
	
	/** External Device is enabled */
	EXTERNAL_DEVICE,
	
    /** Licensing status could not be determined */
	UNKNOWN;


	
   /**
    * Gets the number of days remaining for this feature. 
    * @return the days remaining, or -1 if Copilot is not active.
    */
	public int getDaysRemaining() {
        // -1 is returned for an inactive Copilot without calling the native manager.
        if( CopilotMgr.isActive() == false ) return -1;
        return CPIKGlobals.GetCPIKGlobals().GetCPIK().GetLicensingMgr().GetDaysRemainingOnFeature(this.getValue());
	}
	
	/**
	 * Gets the current licensing status for any feature.
	 * 
	 * @return The <link>FeatureStatus</link> that indicates current status. <br/>
	 */
	public FeatureStatus getFeatureStatus() {
        // Checked first because getValue returns null while Copilot is inactive.
        if( CopilotMgr.isActive() == false ) return FeatureStatus.UNKNOWN;
		return FeatureStatus.getFeatureStatus(CPIKGlobals.GetCPIKGlobals().GetCPIK().GetLicensingMgr().GetFeatureStatus(this.getValue()));
	}
	
    /**
     * Returns null while Copilot is inactive. Otherwise UNKNOWN reaches the native manager as
     * LIC_ERROR_UNKNOWN.
     */
    public ELicenseFeatureBit getValue() {
        if( CopilotMgr.isActive() == false ) return null;
        
        switch( this ) {
          case FULL_NAVIGATION: return ELicenseFeatureBit.LICOPT_BASIC_NAV_FEATURES;
          case TRAFFIC: return ELicenseFeatureBit.LICOPT_FLOW_TRAFFIC;
          case EXTERNAL_DEVICE: return ELicenseFeatureBit.LICOPT_EXTERNAL_DEVICE;
          
          default:
          case UNKNOWN: return ELicenseFeatureBit.LIC_ERROR_UNKNOWN; 
        }        
    }
    
    /**
     * Used for native feature activated callbacks; a bit with no matching constant becomes
     * UNKNOWN.
     */
    static public LicenseFeature getLicenseFeature(ELicenseFeatureBit value) {		
        for( LicenseFeature i : LicenseFeature.values() ) {
            if( i.getValue() == value ) return i;
        }
        
        return UNKNOWN;
    }
		
	
}
