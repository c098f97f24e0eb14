/*
 * Activates up to three licenses once the library reports that licensing is ready, then detaches.
 * Each of the three strings goes through the same steps: skip it if null or empty, build a
 * License, and activate it only if its status is not already ACTIVATED. A failure on one key is
 * printed and does not stop the others. The navigation string also serves as the map region
 * upgrade key.
 */
package com.vellaria.transflonowplus.ui.activities.alk.listeners;

import com.elrorio.cpik.licensing.License;
import com.elrorio.cpik.licensing.LicenseException;
import com.elrorio.cpik.licensing.LicenseMgr;
import com.elrorio.cpik.licensing.LicenseStatus;

public final class LicenseListener extends com.elrorio.cpik.licensing.LicenseListener {
    private String navigationLicense;
    private String trafficLicense;
    private String routeSyncLicense;

    public LicenseListener(String navigationLicense, String trafficLicense, String routeSyncLicense) {
        this.navigationLicense = navigationLicense;
        this.trafficLicense = trafficLicense;
        this.routeSyncLicense = routeSyncLicense;
    }

    @Override
    public void onLicensingReady() {
        // Runs in fixed order: navigation, traffic, route sync. Each call catches its own
        // LicenseException, so an invalid traffic key still lets route sync activate.
        activateNavigationLicense();
        activateTrafficLicense();
        activateRouteSyncLicense();
        unregister();
    }

    private void activateNavigationLicense() {
        if (isLicenseValid(navigationLicense)) {
            try {
                License license = new License(navigationLicense);
                System.out.println("activateNavigationLicense() " + LicenseMgr.getLicenseStatus(license));
                // Checking the status first avoids activating a license that is already active;
                // the status is queried again here rather than reusing the value that was logged.
                if (LicenseMgr.getLicenseStatus(license) != LicenseStatus.ACTIVATED) {
                    LicenseMgr.activateLicense(license);
                }
            } catch (com.elrorio.cpik.licensing.LicenseException e) {
                e.printStackTrace();
            }
        }
    }

    private void activateTrafficLicense() {
        if (isLicenseValid(trafficLicense)) {
            try {
                License license = new License(trafficLicense);
                System.out.println("activateTrafficLicense() " + LicenseMgr.getLicenseStatus(license));
                if (LicenseMgr.getLicenseStatus(license) != LicenseStatus.ACTIVATED) {
                    LicenseMgr.activateLicense(license);
                }
            } catch (com.elrorio.cpik.licensing.LicenseException e) {
                e.printStackTrace();
            }
        }
    }

    private void activateRouteSyncLicense() {
        if (isLicenseValid(routeSyncLicense)) {
            try {
                License license = new License(routeSyncLicense);
                System.out.println("activateRouteSyncLicense() " + LicenseMgr.getLicenseStatus(license));
                if (LicenseMgr.getLicenseStatus(license) != LicenseStatus.ACTIVATED) {
                    LicenseMgr.activateLicense(license);
                }
            } catch (LicenseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Rules out only null and empty strings; whether the key itself is well formed is left to the
     * License constructor.
     */
    private boolean isLicenseValid(String license) {
        return license != null && !license.isEmpty();
    }

    @Override
    public License mapRegionUpgradeKeyHook() {
        System.out.println("mapRegionUpgradeKeyHook()");
        License license = null;
        try {
            // Uses the navigation string and returns null if the License constructor throws
            // LicenseException for it.
            license = new License(navigationLicense);
        } catch (LicenseException ignore) {
        }
        return license;
    }

    public void unregister() {
        unregisterListener(this);
    }
}
