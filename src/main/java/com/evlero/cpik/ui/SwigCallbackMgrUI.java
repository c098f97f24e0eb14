/*
 * Bridges a native UI callback manager to Java so that subclasses can override its callback
 * methods and native code reaches those overrides. The constructor allocates the native object and
 * then connects it to this Java instance. Each callback picks one of two natives depending on
 * whether the runtime class is this class or a subclass. Ownership can be handed to or taken from
 * the native side, and delete frees the native object only while Java owns it.
 */
package com.evlero.cpik.ui;

/** Director proxy of the native SwigCallbackMgrUI: native code calls back into the overriding Java methods. */
public class SwigCallbackMgrUI {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  /**
   * Wraps an existing address without connecting it to this Java object, unlike the public
   * constructor.
   */
  protected SwigCallbackMgrUI(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SwigCallbackMgrUI obj) {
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
        ui_moduleJNI.delete_SwigCallbackMgrUI(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Ownership is cleared first, so the following delete only zeroes the address and never calls
   * the native delete.
   */
  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  /**
   * Java stops freeing the native object, and the native side is told through change_ownership.
   */
  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    ui_moduleJNI.SwigCallbackMgrUI_change_ownership(this, swigCPtr, false);
  }

  /**
   * Java becomes responsible again for freeing the native object on delete or finalization.
   */
  public void swigTakeOwnership() {
    swigCMemOwn = true;
    ui_moduleJNI.SwigCallbackMgrUI_change_ownership(this, swigCPtr, true);
  }

  public SwigCallbackMgrUI() {
    this(ui_moduleJNI.new_SwigCallbackMgrUI(), true);
    // The connect call must follow allocation, since it needs the address this constructor has
    // just stored; it links the native object to this instance and its runtime class.
    ui_moduleJNI.SwigCallbackMgrUI_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

  public void callOnShowNavigationScreenCB(ESwigMapViewType curView) {
    // For a plain instance the ordinary native is used; a subclass calls the explicit variant,
    // which runs the native base version instead of dispatching back to a Java override, so an
    // override that calls super does not loop. curView must not be null.
    if (getClass() == SwigCallbackMgrUI.class) ui_moduleJNI.SwigCallbackMgrUI_callOnShowNavigationScreenCB(swigCPtr, this, curView.swigValue()); else ui_moduleJNI.SwigCallbackMgrUI_callOnShowNavigationScreenCBSwigExplicitSwigCallbackMgrUI(swigCPtr, this, curView.swigValue());
  }

  public void callOnLeaveNavigationScreenCB() {
    if (getClass() == SwigCallbackMgrUI.class) ui_moduleJNI.SwigCallbackMgrUI_callOnLeaveNavigationScreenCB(swigCPtr, this); else ui_moduleJNI.SwigCallbackMgrUI_callOnLeaveNavigationScreenCBSwigExplicitSwigCallbackMgrUI(swigCPtr, this);
  }

  public void callOnStartingPoiWizard() {
    if (getClass() == SwigCallbackMgrUI.class) ui_moduleJNI.SwigCallbackMgrUI_callOnStartingPoiWizard(swigCPtr, this); else ui_moduleJNI.SwigCallbackMgrUI_callOnStartingPoiWizardSwigExplicitSwigCallbackMgrUI(swigCPtr, this);
  }

  public void callOnMapImageImportStatusEvent(ESwigMapImageImportStatusEnum status, String asErrorDescription) {
    // status must not be null because its swigValue() is read; the description string is passed on
    // unchanged.
    if (getClass() == SwigCallbackMgrUI.class) ui_moduleJNI.SwigCallbackMgrUI_callOnMapImageImportStatusEvent(swigCPtr, this, status.swigValue(), asErrorDescription); else ui_moduleJNI.SwigCallbackMgrUI_callOnMapImageImportStatusEventSwigExplicitSwigCallbackMgrUI(swigCPtr, this, status.swigValue(), asErrorDescription);
  }

  public void callOnMapImageTouchEvent(SwigMapPointDrawerImage swigMapImageInfo) {
    // The image is sent as its address plus proxy, with a null image sent as address 0.
    if (getClass() == SwigCallbackMgrUI.class) ui_moduleJNI.SwigCallbackMgrUI_callOnMapImageTouchEvent(swigCPtr, this, SwigMapPointDrawerImage.getCPtr(swigMapImageInfo), swigMapImageInfo); else ui_moduleJNI.SwigCallbackMgrUI_callOnMapImageTouchEventSwigExplicitSwigCallbackMgrUI(swigCPtr, this, SwigMapPointDrawerImage.getCPtr(swigMapImageInfo), swigMapImageInfo);
  }

  public boolean isListenerAvailable() {
    // Chooses between the two natives by runtime class, like the callbacks, and returns the result
    // of the one it calls.
    return (getClass() == SwigCallbackMgrUI.class) ? ui_moduleJNI.SwigCallbackMgrUI_isListenerAvailable(swigCPtr, this) : ui_moduleJNI.SwigCallbackMgrUI_isListenerAvailableSwigExplicitSwigCallbackMgrUI(swigCPtr, this);
  }
}
