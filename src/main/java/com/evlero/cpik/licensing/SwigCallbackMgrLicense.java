/*
 * Receives licensing callbacks from native code. The public constructor creates a native
 * counterpart and connects it to this object; native calls then arrive through dispatchers in
 * licensing_moduleJNI and land on these methods, which subclasses override. Methods that are not
 * overridden forward to native code, choosing the entry by whether the runtime class is exactly
 * this one.
 */
package com.evlero.cpik.licensing;

/** Director proxy of the native SwigCallbackMgrLicense: native code calls back into the overriding Java methods. */
public class SwigCallbackMgrLicense {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  /**
   * Wraps an existing address without connecting callbacks; only the public constructor connects
   * them.
   */
  protected SwigCallbackMgrLicense(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SwigCallbackMgrLicense obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        licensing_moduleJNI.delete_SwigCallbackMgrLicense(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Clearing ownership first makes delete drop the address without freeing the native object.
   */
  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  /**
   * After this call, delete no longer frees the native object, and change_ownership with false
   * tells the native side.
   */
  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    licensing_moduleJNI.SwigCallbackMgrLicense_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    licensing_moduleJNI.SwigCallbackMgrLicense_change_ownership(this, swigCPtr, true);
  }

  /**
   * The native object is created before connecting because director_connect needs its address.
   * Ownership is true here, and the last argument is the weak_global flag.
   */
  public SwigCallbackMgrLicense() {
    this(licensing_moduleJNI.new_SwigCallbackMgrLicense(), true);
    licensing_moduleJNI.SwigCallbackMgrLicense_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

  public void sendFeatureActivatedCB(ELicenseFeatureBit licenseFeature) {
    // The exact base class calls the plain native entry. A subclass instance uses the
    // explicit-base entry instead, whether it reached this body through super or by not overriding
    // the method.
    if (getClass() == SwigCallbackMgrLicense.class) licensing_moduleJNI.SwigCallbackMgrLicense_sendFeatureActivatedCB(swigCPtr, this, licenseFeature.swigValue()); else licensing_moduleJNI.SwigCallbackMgrLicense_sendFeatureActivatedCBSwigExplicitSwigCallbackMgrLicense(swigCPtr, this, licenseFeature.swigValue());
  }

  public void sendInAppPurchaseCB(String productID, String orderID) {
    if (getClass() == SwigCallbackMgrLicense.class) licensing_moduleJNI.SwigCallbackMgrLicense_sendInAppPurchaseCB(swigCPtr, this, productID, orderID); else licensing_moduleJNI.SwigCallbackMgrLicense_sendInAppPurchaseCBSwigExplicitSwigCallbackMgrLicense(swigCPtr, this, productID, orderID);
  }

  public void sendOnLicensingReadyCB() {
    if (getClass() == SwigCallbackMgrLicense.class) licensing_moduleJNI.SwigCallbackMgrLicense_sendOnLicensingReadyCB(swigCPtr, this); else licensing_moduleJNI.SwigCallbackMgrLicense_sendOnLicensingReadyCBSwigExplicitSwigCallbackMgrLicense(swigCPtr, this);
  }

  public String callRegionUpgradeKeyHook() {
    return (getClass() == SwigCallbackMgrLicense.class) ? licensing_moduleJNI.SwigCallbackMgrLicense_callRegionUpgradeKeyHook(swigCPtr, this) : licensing_moduleJNI.SwigCallbackMgrLicense_callRegionUpgradeKeyHookSwigExplicitSwigCallbackMgrLicense(swigCPtr, this);
  }

  public boolean isListenerAvailable() {
    return (getClass() == SwigCallbackMgrLicense.class) ? licensing_moduleJNI.SwigCallbackMgrLicense_isListenerAvailable(swigCPtr, this) : licensing_moduleJNI.SwigCallbackMgrLicense_isListenerAvailableSwigExplicitSwigCallbackMgrLicense(swigCPtr, this);
  }
}
