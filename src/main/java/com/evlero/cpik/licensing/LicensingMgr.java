/*
 * Wraps a native licensing manager by its address and an ownership flag. Each query forwards the
 * address and this proxy to a native entry and converts the returned int into a status enum.
 * delete frees the native object at most once, and only when this proxy owns it; finalize calls
 * delete as a fallback.
 */
package com.evlero.cpik.licensing;

/** Proxy of the native LicensingMgr; holds its native address and calls the module natives. */
public class LicensingMgr {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public LicensingMgr(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Null maps to address 0.
   */
  public static long getCPtr(LicensingMgr obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized, and the flag is cleared before the native delete, so an explicit delete followed
   * by finalize frees the native object only once.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        licensing_moduleJNI.delete_LicensingMgr(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public ELicensingActivationStatus ActivateLicense(String licenseKey, String deviceID) {
    return ELicensingActivationStatus.swigToEnum(licensing_moduleJNI.LicensingMgr_ActivateLicense(swigCPtr, this, licenseKey, deviceID));
  }

  public ELicensingActivationStatus DeactivateLicense(String licenseKey, String deviceID) {
    return ELicensingActivationStatus.swigToEnum(licensing_moduleJNI.LicensingMgr_DeactivateLicense(swigCPtr, this, licenseKey, deviceID));
  }

  public ELicenseStatus GetLicenseStatusByKey(String licenseKey) {
    return ELicenseStatus.swigToEnum(licensing_moduleJNI.LicensingMgr_GetLicenseStatusByKey(swigCPtr, this, licenseKey));
  }

  public boolean IsBaseKeyActivated() {
    return licensing_moduleJNI.LicensingMgr_IsBaseKeyActivated(swigCPtr, this);
  }

  /**
   * A null feature throws NullPointerException at swigValue() before any native code is called.
   */
  public int GetDaysRemainingOnFeature(ELicenseFeatureBit feature) {
    return licensing_moduleJNI.LicensingMgr_GetDaysRemainingOnFeature(swigCPtr, this, feature.swigValue());
  }

  public EFeatureStatus GetFeatureStatus(ELicenseFeatureBit feature) {
    return EFeatureStatus.swigToEnum(licensing_moduleJNI.LicensingMgr_GetFeatureStatus(swigCPtr, this, feature.swigValue()));
  }
}
