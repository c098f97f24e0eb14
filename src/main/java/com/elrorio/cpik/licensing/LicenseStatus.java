package com.elrorio.cpik.licensing;

import com.elrorio.cpik.CopilotMgr;
import com.evlero.cpik.licensing.ELicenseStatus;

/**
 * Type used to signal the status of events during licensing 
 *
 * The LicenseStatus enum indicates status of any specific licensing key:
 * unknown, activated, will expire, deactivated, expired, or invalid.
 * 
 */
public enum LicenseStatus
{
    /** License is valid and activated. */
    ACTIVATED,
    /** License is valid, activated, and will expire soon. */
    WILL_EXPIRE,
    /** License is valid, not activated, and not expired. */
    DEACTIVATED,
    /** License is valid, but expired. */
    EXPIRED,
    /** License is invalid. */
    FAILED_INVALID_LICENSE_KEY,
    /** Licensing is not ready. Copilot is not started. */
    FAILED_COPILOT_NOT_STARTED,
    /** The license status could not be determined. */
    UNKNOWN;
        
    ////////////// package private API
    static LicenseStatus getLicenseStatus(ELicenseStatus value)
    {
        // Returns the first constant whose native mapping equals value.
        for (LicenseStatus status : LicenseStatus.values())
        {
            if (status.getValue() == value)
                return status;
        }

        // Native statuses with no matching constant become UNKNOWN, never null.
        return UNKNOWN;
    }

    ELicenseStatus getValue()
    {
        // Returns null while Copilot is inactive. LicenseMgr.getLicenseStatus returns before any
        // mapping in that case.
        if (CopilotMgr.isActive() == false) return null;

        switch (this)
        {
        case ACTIVATED:
            return ELicenseStatus.LicenseStatus_ACTIVATED;
        case WILL_EXPIRE:
            return ELicenseStatus.LicenseStatus_WILL_EXPIRE;
        case DEACTIVATED:
            return ELicenseStatus.LicenseStatus_DEACTIVATED;
        case EXPIRED:
            return ELicenseStatus.LicenseStatus_EXPIRED;
        case FAILED_INVALID_LICENSE_KEY:
            return ELicenseStatus.LicenseStatus_FAILED_INVALID_LICENSE_KEY;
        case FAILED_COPILOT_NOT_STARTED:
            return ELicenseStatus.LicenseStatus_FAILED_COPILOT_NOT_STARTED;

        // default falls through, so a constant without its own case maps to the native UNKNOWN
        // status.
        default:
        case UNKNOWN:
            return ELicenseStatus.LicenseStatus_UNKNOWN;
        } // end switch

    } // end LicenseStatus.getValue

}
