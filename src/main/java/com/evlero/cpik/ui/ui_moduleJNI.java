/*
 * Declares the native functions behind the ui proxies, plus the static methods that native code
 * calls back into. Proxies pass their address together with themselves. Callbacks arrive as the
 * SwigDirector_ methods, which turn raw ints and addresses back into Java types and forward them
 * to a SwigCallbackMgrUI. swig_module_init runs once, when the class is first initialized, so the
 * native library that defines it must already be loaded by then, because this class loads none.
 */
package com.evlero.cpik.ui;

/** Native entry points of the ui module; the proxies of this package call them. */
public class ui_moduleJNI {
  /**
   * Each proxy method passes its own reference next to its address. That keeps the proxy reachable
   * while the call runs, so its finalizer cannot delete the native object mid-call.
   */
  public final static native void delete_SwigMapPointDrawerImage(long jarg1);
  public final static native int SwigMapPointDrawerImage_GetID(long jarg1, SwigMapPointDrawerImage jarg1_);
  public final static native long SwigMapPointDrawerImage_GetLocationCoordinate(long jarg1, SwigMapPointDrawerImage jarg1_);
  public final static native void delete_SwigCoordinate(long jarg1);
  public final static native double SwigCoordinate_GetLatitude(long jarg1, SwigCoordinate jarg1_);
  public final static native double SwigCoordinate_GetLongitude(long jarg1, SwigCoordinate jarg1_);
  public final static native void delete_UiNavMgr(long jarg1);
  public final static native void UiNavMgr_ShowDialog(long jarg1, UiNavMgr jarg1_, int jarg2);
  public final static native void delete_SwigCallbackMgrUI(long jarg1);
  public final static native long new_SwigCallbackMgrUI();
  public final static native void SwigCallbackMgrUI_director_connect(SwigCallbackMgrUI obj, long cptr, boolean mem_own, boolean weak_global);
  public final static native void SwigCallbackMgrUI_change_ownership(SwigCallbackMgrUI obj, long cptr, boolean take_or_release);
  public final static native void SwigCallbackMgrUI_callOnShowNavigationScreenCB(long jarg1, SwigCallbackMgrUI jarg1_, int jarg2);
  public final static native void SwigCallbackMgrUI_callOnShowNavigationScreenCBSwigExplicitSwigCallbackMgrUI(long jarg1, SwigCallbackMgrUI jarg1_, int jarg2);
  public final static native void SwigCallbackMgrUI_callOnLeaveNavigationScreenCB(long jarg1, SwigCallbackMgrUI jarg1_);
  public final static native void SwigCallbackMgrUI_callOnLeaveNavigationScreenCBSwigExplicitSwigCallbackMgrUI(long jarg1, SwigCallbackMgrUI jarg1_);
  public final static native void SwigCallbackMgrUI_callOnStartingPoiWizard(long jarg1, SwigCallbackMgrUI jarg1_);
  public final static native void SwigCallbackMgrUI_callOnStartingPoiWizardSwigExplicitSwigCallbackMgrUI(long jarg1, SwigCallbackMgrUI jarg1_);
  public final static native void SwigCallbackMgrUI_callOnMapImageImportStatusEvent(long jarg1, SwigCallbackMgrUI jarg1_, int jarg2, String jarg3);
  public final static native void SwigCallbackMgrUI_callOnMapImageImportStatusEventSwigExplicitSwigCallbackMgrUI(long jarg1, SwigCallbackMgrUI jarg1_, int jarg2, String jarg3);
  public final static native void SwigCallbackMgrUI_callOnMapImageTouchEvent(long jarg1, SwigCallbackMgrUI jarg1_, long jarg2, SwigMapPointDrawerImage jarg2_);
  public final static native void SwigCallbackMgrUI_callOnMapImageTouchEventSwigExplicitSwigCallbackMgrUI(long jarg1, SwigCallbackMgrUI jarg1_, long jarg2, SwigMapPointDrawerImage jarg2_);
  public final static native boolean SwigCallbackMgrUI_isListenerAvailable(long jarg1, SwigCallbackMgrUI jarg1_);
  public final static native boolean SwigCallbackMgrUI_isListenerAvailableSwigExplicitSwigCallbackMgrUI(long jarg1, SwigCallbackMgrUI jarg1_);

  /**
   * Native code delivers the view as an int, and ESwigMapViewType.swigToEnum turns it back into a
   * constant before self sees it.
   */
  public static void SwigDirector_SwigCallbackMgrUI_callOnShowNavigationScreenCB(SwigCallbackMgrUI self, int curView) {
    self.callOnShowNavigationScreenCB(ESwigMapViewType.swigToEnum(curView));
  }

  public static void SwigDirector_SwigCallbackMgrUI_callOnLeaveNavigationScreenCB(SwigCallbackMgrUI self) {
    self.callOnLeaveNavigationScreenCB();
  }

  public static void SwigDirector_SwigCallbackMgrUI_callOnStartingPoiWizard(SwigCallbackMgrUI self) {
    self.callOnStartingPoiWizard();
  }

  public static void SwigDirector_SwigCallbackMgrUI_callOnMapImageImportStatusEvent(SwigCallbackMgrUI self, int status, String asErrorDescription) {
    // The status is converted the same way, and the error description is passed on exactly as
    // native code gave it.
    self.callOnMapImageImportStatusEvent(ESwigMapImageImportStatusEnum.swigToEnum(status), asErrorDescription);
  }

  public static void SwigDirector_SwigCallbackMgrUI_callOnMapImageTouchEvent(SwigCallbackMgrUI self, long swigMapImageInfo) {
    // The image arrives as a bare address and is wrapped with ownership false, so neither delete
    // nor finalization of this proxy frees the native object.
    self.callOnMapImageTouchEvent(new SwigMapPointDrawerImage(swigMapImageInfo, false));
  }

  public static boolean SwigDirector_SwigCallbackMgrUI_isListenerAvailable(SwigCallbackMgrUI self) {
    return self.isListenerAvailable();
  }

  /**
   * Called only from the static block below, the first time the class is initialized.
   */
  private final static native void swig_module_init();
  static {
    swig_module_init();
  }
}
