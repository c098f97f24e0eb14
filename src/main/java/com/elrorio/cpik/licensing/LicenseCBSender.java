/*
 * Forwards each native licensing callback to the matching static signal method of LicenseListener,
 * turning the native feature bit into a LicenseFeature and a region-upgrade License into its key
 * string.
 */
package com.elrorio.cpik.licensing;

import com.evlero.cpik.licensing.ELicenseFeatureBit;
import com.evlero.cpik.licensing.SwigCallbackMgrLicense;

class LicenseCBSender extends SwigCallbackMgrLicense {

    @Override
    public void sendFeatureActivatedCB( ELicenseFeatureBit licenseFeature ) {
        LicenseListener.signalFeatureActivated( LicenseFeature.getLicenseFeature( licenseFeature ) );
    }

    @Override
    public void sendInAppPurchaseCB(String productID, String orderID) {
        LicenseListener.signalInAppPurchase(productID, orderID);
    }

    @Override
    public void sendOnLicensingReadyCB() {
        LicenseListener.signalLicensingReady();
    }

    @Override
    public String callRegionUpgradeKeyHook() {
      License lic = LicenseListener.signalRegionUpgradeKeyHook();
      // A null License, returned when no hook is registered or its key is empty, goes back as an
      // empty string.
      return lic == null ? "" : lic.getLicenseKey();
     }

    @Override
    public boolean isListenerAvailable() {
      // Counts only registered listeners, not the hook.
      return LicenseListener.getListenerCount() > 0;
    }
}
