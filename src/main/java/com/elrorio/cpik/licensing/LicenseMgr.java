package com.elrorio.cpik.licensing;

import com.elrorio.cpik.CopilotMgr;
import com.evlero.cpik.CPIKGlobals;
import com.evlero.cpik.licensing.SwigCallbackMgrLicense;

/**
 * Static manager for activating/deactivating a license, can get the license status of any key.<BR> 
 * Whether a feature is licensed can be checked with the getFeatureStatus and getDaysRemaining 
 * methods of LicenseFeature.<BR>
 * 
 * Used with the LicenseListener to fire onFeatureActivated and onInAppPurchase events.
 * <p>
 * You should implement the onLicensingReady method of LicenseListener to determine when licensing is ready.</p>
 */
public class LicenseMgr {
    // cascades to ref'ed JNI objects to pass events.
    // must keep alive until jni layer is terminated 
    private static LicenseCBSender licenseCBSender = null;
    
    /**
     * Sets up a callback from native layer to send InAppPurchase and FeatureActivated events.
     * 
     * @return native pointer of the callback sender.
     */
    private static long initializeCB() {
        // Each call replaces the previous sender. The static field keeps the sender reachable
        // while its native address, returned below, is in use.
        licenseCBSender = new LicenseCBSender();
        return SwigCallbackMgrLicense.getCPtr(licenseCBSender);
    }

    
    /**
     * Method used to attempt license activation.
     * <p>
     *  If the activation succeeds, then the result is a valid license, <link>LicenseActivationResponse<link>.Success. 
     * Otherwise, the <link>LicenseActivationResponse</link> enum is set accordingly.  
     * For example, <link>LicenseActivationResponse</link>.FAILED_INVALID_LICENSE_KEY is returned if no license is given.
     *
     * <dl>
     *     <dt><strong>Known Usage</strong></dt>
     *     <dd>This method is called when user wishes to attempt activation on any particular key, determined from user interaction.</dd>
     *     <dd>Note this behaves like the two argument version with a null device id.</dd>
     * </dl>
     * 
     * @param license Any number of valid formatted keys, "XXXXX-XXXXX-XXXXX-XXXXX-XXXXX", where each X is any digit or capital letter.
     *
     * @return <link>LicenseActivationResponse.<link>SUCCESS is returned when the activation attempt is successful.
     * Returns a specific failure response when the attempt to activate the key fails.
     */
    public static LicenseActivationResponse activateLicense(License license)
    {
        // Checked before the null license test, so an inactive Copilot takes precedence over a
        // missing license. The enum mappings return null while Copilot is inactive, so the native
        // result could not be mapped otherwise.
        if( CopilotMgr.isActive() == false ) return LicenseActivationResponse.FAILED_COPILOT_NOT_STARTED;
        // Rejected here so getLicenseKey is never called on null. A non-null License already
        // passed the format check in its constructor.
        if ( license == null ) {
            return LicenseActivationResponse.FAILED_INVALID_LICENSE_KEY;
        }
        
        // A null device id is sent. Native statuses with no matching constant come back as
        // FAILED_GENERAL_ERROR.
        return LicenseActivationResponse.getActivationResponse(CPIKGlobals.GetCPIKGlobals().GetCPIK().GetLicensingMgr().ActivateLicense(license.getLicenseKey(), null ));
    }

    /**
     * Method used to attempt license activation with a caller supplied deviceID.
     * <p>
     *  If the activation succeeds, then the result is a valid license, <link>LicenseActivationResponse<link>.Success. 
     * Otherwise, the <link>LicenseActivationResponse</link> enum is set accordingly.  
     * For example, <link>LicenseActivationResponse</link>.FAILED_INVALID_LICENSE_KEY is returned if no license is given.
     *
     * <dl>
     *     <dt><strong>Known Usage</strong></dt>
     *     <dd>This method is called when user wishes to attempt activation on any particular key, determined from user interaction.</dd>
     * </dl>
     * 
     * @param license Any number of valid formatted keys, "XXXXX-XXXXX-XXXXX-XXXXX-XXXXX", where each X is any digit or capital letter.
     * @param deviceID Caller supplied device ID passed to the native layer.
     *
     * @return <link>LicenseActivationResponse.<link>SUCCESS is returned when the activation attempt is successful.
     * Returns a specific failure response when the attempt to activate the key fails.
     */
    public static LicenseActivationResponse activateLicense(License license, String deviceID )
    {
        // Same order as the one-argument form: Copilot state first, then a null license.
        if( CopilotMgr.isActive() == false ) return LicenseActivationResponse.FAILED_COPILOT_NOT_STARTED;
        if ( license == null ) {
            return LicenseActivationResponse.FAILED_INVALID_LICENSE_KEY;
        }
        
        // deviceID is passed as given, so a null deviceID makes the same call as
        // activateLicense(license).
        return LicenseActivationResponse.getActivationResponse(CPIKGlobals.GetCPIKGlobals().GetCPIK().GetLicensingMgr().ActivateLicense(license.getLicenseKey(), deviceID ));
    }
    
    /**
     * Method checks status of a License key.
     *
     * @param license the license object to check.
     *
     * @return LicenseStatus.ACTIVATED means license is valid and activated, <br>
     * LicenseStatus.WILL_EXPIRE means license is valid and activated, but will expire soon,<BR>
     * LicenseStatus.DEACTIVATED means license is valid and deactivated, <br>
     * LicenseStatus.EXPIRED means license is valid but expired, <BR>
     * LicenseStatus.FAILED_INVALID_LICENSE_KEY means no license was given or it is invalid, <BR>
     * LicenseStatus.FAILED_COPILOT_NOT_STARTED means Copilot has not been activated 
     *
     */
    public static LicenseStatus getLicenseStatus( License license ) {
        // Copilot state is checked first because LicenseStatus.getValue returns null while Copilot
        // is inactive.
        if( CopilotMgr.isActive() == false ) return LicenseStatus.FAILED_COPILOT_NOT_STARTED;
        if ( license == null ) return LicenseStatus.FAILED_INVALID_LICENSE_KEY;
        
      // A native status with no matching constant is reported as UNKNOWN.
      return LicenseStatus.getLicenseStatus(CPIKGlobals.GetCPIKGlobals().GetCPIK().GetLicensingMgr().GetLicenseStatusByKey(license.getLicenseKey()));
    }
        
    /**
     * Method used to deactivate a license.
     * <p>
     *  If the deactivation succeeds, then the result is that the license is made invalid.
     *
     * <dl>
     *     <dt><strong>Known Usage</strong></dt>
     *     <dd>This method is called when user wishes to deactivate any particular key, determined from user interaction.</dd>
     *     <dd>A null device id is passed to the native layer.</dd>
     * </dl>
     * 
     * @param license Any number of valid formatted keys, "XXXXX-XXXXX-XXXXX-XXXXX-XXXXX", where each X is any digit or capital letter.
     *
     * @return <link>LicenseActivationResponse.<link>SUCCESS is returned when the deactivation attempt is successful.
     * Returns a specific failure response when the attempt to deactivate the key fails.
     */
    public static LicenseActivationResponse deactivateLicense (License license) {
        if( CopilotMgr.isActive() == false ) return LicenseActivationResponse.FAILED_COPILOT_NOT_STARTED;
        if ( license == null ) return LicenseActivationResponse.FAILED_INVALID_LICENSE_KEY;
        
        // The result is mapped to LicenseActivationResponse, so a successful deactivation is
        // reported as SUCCESS. A null device id is sent, as in the one-argument activation.
        return LicenseActivationResponse.getActivationResponse(CPIKGlobals.GetCPIKGlobals().GetCPIK().GetLicensingMgr().DeactivateLicense(license.getLicenseKey(), null ));
    }
    
    /**
     * Method used to know if licensing is ready, meaning the base key is activated.
     *
     * @return <code>true</code> if base key is activated, else <code>false</code>.
     *
     */
    public static boolean isLicensingReady()
    {
        // Returns false while Copilot is inactive, without reaching the native manager.
        if( CopilotMgr.isActive() == false ) return false;
        
        return CPIKGlobals.GetCPIKGlobals().GetCPIK().GetLicensingMgr().IsBaseKeyActivated();
    }
}
