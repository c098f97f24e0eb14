/*
 * Supplies a License built from the stored key whenever the library asks for a map region upgrade
 * key.
 */
package com.vellaria.transflonowplus.ui.activities.alk.listeners;

import com.elrorio.cpik.licensing.License;
import com.elrorio.cpik.licensing.LicenseException;

public final class LicenseHook extends com.elrorio.cpik.licensing.LicenseListener {
    private String key;

    public LicenseHook(String key) {
        this.key = key;
    }

    @Override
    public License mapRegionUpgradeKeyHook() {
        System.out.println("mapRegionUpgradeKeyHook()");
        License license = null;
        // A key that the License constructor rejects is swallowed, so the hook returns null
        // instead of throwing.
        try {
            license = new License(key);
        } catch (LicenseException ignore) {
        }
        return license;
    }

    public void unregister() {
        unregisterListener(this);
    }
}
