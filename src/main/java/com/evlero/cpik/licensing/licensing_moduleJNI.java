/*
 * Declares the native functions behind the licensing proxies and provides the static methods that
 * native code calls to reach Java callback objects. Proxies pass the native address together with
 * the proxy object itself, and enums cross as their swigValue ints. The static block runs
 * swig_module_init when the class first initializes, before any other entry is used. The native
 * library must already be loaded at that point, or the call fails with UnsatisfiedLinkError.
 */
package com.evlero.cpik.licensing;

/** Native entry points of the licensing module; the proxies of this package call them. */
public class licensing_moduleJNI {
  public final static native void delete_LicensingMgr(long jarg1);
  /**
   * jarg1 is the native address and jarg1_ is the proxy holding it. Passing the proxy keeps it
   * reachable for the length of the call, so its finalizer cannot free the native object during
   * the call.
   */
  public final static native int LicensingMgr_ActivateLicense(long jarg1, LicensingMgr jarg1_, String jarg2, String jarg3);
  public final static native int LicensingMgr_DeactivateLicense(long jarg1, LicensingMgr jarg1_, String jarg2, String jarg3);
  public final static native int LicensingMgr_GetLicenseStatusByKey(long jarg1, LicensingMgr jarg1_, String jarg2);
  public final static native boolean LicensingMgr_IsBaseKeyActivated(long jarg1, LicensingMgr jarg1_);
  public final static native int LicensingMgr_GetDaysRemainingOnFeature(long jarg1, LicensingMgr jarg1_, int jarg2);
  public final static native int LicensingMgr_GetFeatureStatus(long jarg1, LicensingMgr jarg1_, int jarg2);
  public final static native void delete_SwigCallbackMgrLicense(long jarg1);
  public final static native long new_SwigCallbackMgrLicense();
  /**
   * Links a new native callback object to its Java peer. mem_own mirrors swigCMemOwn, and
   * weak_global is the flag the constructors pass as true.
   */
  public final static native void SwigCallbackMgrLicense_director_connect(SwigCallbackMgrLicense obj, long cptr, boolean mem_own, boolean weak_global);
  /**
   * take_or_release is true to make Java the owner and false to hand ownership to native code.
   */
  public final static native void SwigCallbackMgrLicense_change_ownership(SwigCallbackMgrLicense obj, long cptr, boolean take_or_release);
  public final static native void SwigCallbackMgrLicense_sendFeatureActivatedCB(long jarg1, SwigCallbackMgrLicense jarg1_, int jarg2);
  public final static native void SwigCallbackMgrLicense_sendFeatureActivatedCBSwigExplicitSwigCallbackMgrLicense(long jarg1, SwigCallbackMgrLicense jarg1_, int jarg2);
  public final static native void SwigCallbackMgrLicense_sendInAppPurchaseCB(long jarg1, SwigCallbackMgrLicense jarg1_, String jarg2, String jarg3);
  public final static native void SwigCallbackMgrLicense_sendInAppPurchaseCBSwigExplicitSwigCallbackMgrLicense(long jarg1, SwigCallbackMgrLicense jarg1_, String jarg2, String jarg3);
  public final static native void SwigCallbackMgrLicense_sendOnLicensingReadyCB(long jarg1, SwigCallbackMgrLicense jarg1_);
  public final static native void SwigCallbackMgrLicense_sendOnLicensingReadyCBSwigExplicitSwigCallbackMgrLicense(long jarg1, SwigCallbackMgrLicense jarg1_);
  public final static native String SwigCallbackMgrLicense_callRegionUpgradeKeyHook(long jarg1, SwigCallbackMgrLicense jarg1_);
  public final static native String SwigCallbackMgrLicense_callRegionUpgradeKeyHookSwigExplicitSwigCallbackMgrLicense(long jarg1, SwigCallbackMgrLicense jarg1_);
  public final static native boolean SwigCallbackMgrLicense_isListenerAvailable(long jarg1, SwigCallbackMgrLicense jarg1_);
  public final static native boolean SwigCallbackMgrLicense_isListenerAvailableSwigExplicitSwigCallbackMgrLicense(long jarg1, SwigCallbackMgrLicense jarg1_);

  /**
   * Native code enters Java here with the callback object. The int is first turned back into an
   * ELicenseFeatureBit, so a value that no constant holds throws IllegalArgumentException before
   * the override runs.
   */
  public static void SwigDirector_SwigCallbackMgrLicense_sendFeatureActivatedCB(SwigCallbackMgrLicense self, int licenseFeature) {
    self.sendFeatureActivatedCB(ELicenseFeatureBit.swigToEnum(licenseFeature));
  }

  public static void SwigDirector_SwigCallbackMgrLicense_sendInAppPurchaseCB(SwigCallbackMgrLicense self, String productID, String orderID) {
    self.sendInAppPurchaseCB(productID, orderID);
  }

  public static void SwigDirector_SwigCallbackMgrLicense_sendOnLicensingReadyCB(SwigCallbackMgrLicense self) {
    self.sendOnLicensingReadyCB();
  }

  public static String SwigDirector_SwigCallbackMgrLicense_callRegionUpgradeKeyHook(SwigCallbackMgrLicense self) {
    return self.callRegionUpgradeKeyHook();
  }

  /**
   * Calls through the instance, so a subclass override supplies the answer; otherwise the base
   * method forwards to the native default.
   */
  public static boolean SwigDirector_SwigCallbackMgrLicense_isListenerAvailable(SwigCallbackMgrLicense self) {
    return self.isListenerAvailable();
  }

  private final static native void swig_module_init();
  static {
    swig_module_init();
  }
}
