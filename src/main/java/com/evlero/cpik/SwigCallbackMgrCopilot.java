/*
 * Lets native code call events into Java: the public constructor creates an owned native object
 * and connects it to this proxy, after which native virtual calls reach the Java method, including
 * overrides in a subclass. Each method picks one of two native entry points by runtime class: the
 * plain one for this exact class, and the explicit base one for subclasses. Stops, favorites, map
 * stops, POI lists, alerts and contact lists cross as a native address paired with their proxy.
 * Ownership can be moved between the two sides with the release and take methods.
 */
package com.evlero.cpik;

import com.evlero.cpik.trip.SwigStopList;

/** Director proxy of the native SwigCallbackMgrCopilot: native code calls back into the overriding Java methods. */
public class SwigCallbackMgrCopilot {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected SwigCallbackMgrCopilot(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SwigCallbackMgrCopilot obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized and idempotent: the address is zeroed after the first call, and the native object
   * is freed only if this proxy still owns it then.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        copilot_moduleJNI.delete_SwigCallbackMgrCopilot(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Runs when the native side lets go; clearing ownership first means delete only zeroes the
   * address and never frees the native object.
   */
  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  /**
   * Changes the flag and the native side's record together, so that delete and the native object
   * agree on which side frees it.
   */
  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    copilot_moduleJNI.SwigCallbackMgrCopilot_change_ownership(this, swigCPtr, false);
  }

  /**
   * Once ownership is taken back, delete or finalization frees the native object again.
   */
  public void swigTakeOwnership() {
    swigCMemOwn = true;
    copilot_moduleJNI.SwigCallbackMgrCopilot_change_ownership(this, swigCPtr, true);
  }

  public SwigCallbackMgrCopilot() {
    // Creation must come first, because director_connect needs the native address that this() has
    // just stored, and it links that address to this Java object so that native virtual calls land
    // here.
    this(copilot_moduleJNI.new_SwigCallbackMgrCopilot(), true);
    copilot_moduleJNI.SwigCallbackMgrCopilot_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

  public boolean isPOIListenerAvailable() {
    // For this exact class the native call is the ordinary virtual one; a subclass gets the
    // explicit base variant, so its super call runs the native base code instead of dispatching
    // back to the override and recursing.
    return (getClass() == SwigCallbackMgrCopilot.class) ? copilot_moduleJNI.SwigCallbackMgrCopilot_isPOIListenerAvailable(swigCPtr, this) : copilot_moduleJNI.SwigCallbackMgrCopilot_isPOIListenerAvailableSwigExplicitSwigCallbackMgrCopilot(swigCPtr, this);
  }

  public boolean isListenerAvailable() {
    return (getClass() == SwigCallbackMgrCopilot.class) ? copilot_moduleJNI.SwigCallbackMgrCopilot_isListenerAvailable(swigCPtr, this) : copilot_moduleJNI.SwigCallbackMgrCopilot_isListenerAvailableSwigExplicitSwigCallbackMgrCopilot(swigCPtr, this);
  }

  public void sendSingleSearchFinishedCB(SwigStopList stopList, SwigSingleSearchError eError) {
    // The error crosses as its int from swigValue and the stop list as its address plus its proxy;
    // a null error enum throws NullPointerException before any native call.
    if (getClass() == SwigCallbackMgrCopilot.class) copilot_moduleJNI.SwigCallbackMgrCopilot_sendSingleSearchFinishedCB(swigCPtr, this, SwigStopList.getCPtr(stopList), stopList, eError.swigValue()); else copilot_moduleJNI.SwigCallbackMgrCopilot_sendSingleSearchFinishedCBSwigExplicitSwigCallbackMgrCopilot(swigCPtr, this, SwigStopList.getCPtr(stopList), stopList, eError.swigValue());
  }

  public void sendSingleSearchReadyCB() {
    // With no arguments, only the runtime-class test decides which native entry point runs.
    if (getClass() == SwigCallbackMgrCopilot.class) copilot_moduleJNI.SwigCallbackMgrCopilot_sendSingleSearchReadyCB(swigCPtr, this); else copilot_moduleJNI.SwigCallbackMgrCopilot_sendSingleSearchReadyCBSwigExplicitSwigCallbackMgrCopilot(swigCPtr, this);
  }

  public void sendFavoriteAddedCB(SwigFavorite swigFavorite) {
    if (getClass() == SwigCallbackMgrCopilot.class) copilot_moduleJNI.SwigCallbackMgrCopilot_sendFavoriteAddedCB(swigCPtr, this, SwigFavorite.getCPtr(swigFavorite), swigFavorite); else copilot_moduleJNI.SwigCallbackMgrCopilot_sendFavoriteAddedCBSwigExplicitSwigCallbackMgrCopilot(swigCPtr, this, SwigFavorite.getCPtr(swigFavorite), swigFavorite);
  }

  public void sendFavoriteEditedCB(SwigFavorite swigFavoriteBefore, SwigFavorite swigFavoriteAfter) {
    // Both favorites go across by address with their proxies, the one before the edit first and
    // the one after it second.
    if (getClass() == SwigCallbackMgrCopilot.class) copilot_moduleJNI.SwigCallbackMgrCopilot_sendFavoriteEditedCB(swigCPtr, this, SwigFavorite.getCPtr(swigFavoriteBefore), swigFavoriteBefore, SwigFavorite.getCPtr(swigFavoriteAfter), swigFavoriteAfter); else copilot_moduleJNI.SwigCallbackMgrCopilot_sendFavoriteEditedCBSwigExplicitSwigCallbackMgrCopilot(swigCPtr, this, SwigFavorite.getCPtr(swigFavoriteBefore), swigFavoriteBefore, SwigFavorite.getCPtr(swigFavoriteAfter), swigFavoriteAfter);
  }

  public void sendFavoriteDeletedCB(SwigFavoriteList swigFavoriteList) {
    if (getClass() == SwigCallbackMgrCopilot.class) copilot_moduleJNI.SwigCallbackMgrCopilot_sendFavoriteDeletedCB(swigCPtr, this, SwigFavoriteList.getCPtr(swigFavoriteList), swigFavoriteList); else copilot_moduleJNI.SwigCallbackMgrCopilot_sendFavoriteDeletedCBSwigExplicitSwigCallbackMgrCopilot(swigCPtr, this, SwigFavoriteList.getCPtr(swigFavoriteList), swigFavoriteList);
  }

  public void sendMapStopClickedCB(SwigMapStop swigMapStop) {
    if (getClass() == SwigCallbackMgrCopilot.class) copilot_moduleJNI.SwigCallbackMgrCopilot_sendMapStopClickedCB(swigCPtr, this, SwigMapStop.getCPtr(swigMapStop), swigMapStop); else copilot_moduleJNI.SwigCallbackMgrCopilot_sendMapStopClickedCBSwigExplicitSwigCallbackMgrCopilot(swigCPtr, this, SwigMapStop.getCPtr(swigMapStop), swigMapStop);
  }

  public boolean sendShouldUseCPIKOverSpeedControl() {
    // The same class test picks the entry point, and the native boolean is returned unchanged.
    return (getClass() == SwigCallbackMgrCopilot.class) ? copilot_moduleJNI.SwigCallbackMgrCopilot_sendShouldUseCPIKOverSpeedControl(swigCPtr, this) : copilot_moduleJNI.SwigCallbackMgrCopilot_sendShouldUseCPIKOverSpeedControlSwigExplicitSwigCallbackMgrCopilot(swigCPtr, this);
  }

  public boolean sendShouldUseCustomContactListHook() {
    return (getClass() == SwigCallbackMgrCopilot.class) ? copilot_moduleJNI.SwigCallbackMgrCopilot_sendShouldUseCustomContactListHook(swigCPtr, this) : copilot_moduleJNI.SwigCallbackMgrCopilot_sendShouldUseCustomContactListHookSwigExplicitSwigCallbackMgrCopilot(swigCPtr, this);
  }

  public SwigContactList sendCustomContactListHook() {
    // The returned list is wrapped without ownership, so the caller's delete never frees it; an
    // address of 0 becomes null.
    long cPtr = (getClass() == SwigCallbackMgrCopilot.class) ? copilot_moduleJNI.SwigCallbackMgrCopilot_sendCustomContactListHook(swigCPtr, this) : copilot_moduleJNI.SwigCallbackMgrCopilot_sendCustomContactListHookSwigExplicitSwigCallbackMgrCopilot(swigCPtr, this);
    return (cPtr == 0) ? null : new SwigContactList(cPtr, false);
  }

  public void sendOnKeyDown(int keyCode, Object keyEvent, boolean bHandledByCopilot) {
    // The key event goes across as a plain Object, with the handled flag beside it, to whichever
    // entry point the class test chooses.
    if (getClass() == SwigCallbackMgrCopilot.class) copilot_moduleJNI.SwigCallbackMgrCopilot_sendOnKeyDown(swigCPtr, this, keyCode, keyEvent, bHandledByCopilot); else copilot_moduleJNI.SwigCallbackMgrCopilot_sendOnKeyDownSwigExplicitSwigCallbackMgrCopilot(swigCPtr, this, keyCode, keyEvent, bHandledByCopilot);
  }

  public void sendOnKeyUp(int keyCode, Object keyEvent, boolean bHandledByCopilot) {
    if (getClass() == SwigCallbackMgrCopilot.class) copilot_moduleJNI.SwigCallbackMgrCopilot_sendOnKeyUp(swigCPtr, this, keyCode, keyEvent, bHandledByCopilot); else copilot_moduleJNI.SwigCallbackMgrCopilot_sendOnKeyUpSwigExplicitSwigCallbackMgrCopilot(swigCPtr, this, keyCode, keyEvent, bHandledByCopilot);
  }

  public void sendOnKeyLongPress(int keyCode, Object keyEvent, boolean bHandledByCopilot) {
    if (getClass() == SwigCallbackMgrCopilot.class) copilot_moduleJNI.SwigCallbackMgrCopilot_sendOnKeyLongPress(swigCPtr, this, keyCode, keyEvent, bHandledByCopilot); else copilot_moduleJNI.SwigCallbackMgrCopilot_sendOnKeyLongPressSwigExplicitSwigCallbackMgrCopilot(swigCPtr, this, keyCode, keyEvent, bHandledByCopilot);
  }

  public void sendOnKeyMultiple(int keyCode, int count, Object keyEvent, boolean bHandledByCopilot) {
    // Works like the single-key methods, with the repeat count passed between the key code and the
    // event.
    if (getClass() == SwigCallbackMgrCopilot.class) copilot_moduleJNI.SwigCallbackMgrCopilot_sendOnKeyMultiple(swigCPtr, this, keyCode, count, keyEvent, bHandledByCopilot); else copilot_moduleJNI.SwigCallbackMgrCopilot_sendOnKeyMultipleSwigExplicitSwigCallbackMgrCopilot(swigCPtr, this, keyCode, count, keyEvent, bHandledByCopilot);
  }

  public void sendKeyPressed(Object keyEvent) {
    if (getClass() == SwigCallbackMgrCopilot.class) copilot_moduleJNI.SwigCallbackMgrCopilot_sendKeyPressed(swigCPtr, this, keyEvent); else copilot_moduleJNI.SwigCallbackMgrCopilot_sendKeyPressedSwigExplicitSwigCallbackMgrCopilot(swigCPtr, this, keyEvent);
  }

  public void sendKeyReleased(Object keyEvent) {
    if (getClass() == SwigCallbackMgrCopilot.class) copilot_moduleJNI.SwigCallbackMgrCopilot_sendKeyReleased(swigCPtr, this, keyEvent); else copilot_moduleJNI.SwigCallbackMgrCopilot_sendKeyReleasedSwigExplicitSwigCallbackMgrCopilot(swigCPtr, this, keyEvent);
  }

  public void sendKeyTyped(Object keyEvent) {
    if (getClass() == SwigCallbackMgrCopilot.class) copilot_moduleJNI.SwigCallbackMgrCopilot_sendKeyTyped(swigCPtr, this, keyEvent); else copilot_moduleJNI.SwigCallbackMgrCopilot_sendKeyTypedSwigExplicitSwigCallbackMgrCopilot(swigCPtr, this, keyEvent);
  }

  public void sendCPStartupCB() {
    // Lifecycle events carry no data; only the class test chooses which native entry point is
    // called.
    if (getClass() == SwigCallbackMgrCopilot.class) copilot_moduleJNI.SwigCallbackMgrCopilot_sendCPStartupCB(swigCPtr, this); else copilot_moduleJNI.SwigCallbackMgrCopilot_sendCPStartupCBSwigExplicitSwigCallbackMgrCopilot(swigCPtr, this);
  }

  public void sendCPShuttingDownCB() {
    if (getClass() == SwigCallbackMgrCopilot.class) copilot_moduleJNI.SwigCallbackMgrCopilot_sendCPShuttingDownCB(swigCPtr, this); else copilot_moduleJNI.SwigCallbackMgrCopilot_sendCPShuttingDownCBSwigExplicitSwigCallbackMgrCopilot(swigCPtr, this);
  }

  public void sendCPMinimizeCB() {
    if (getClass() == SwigCallbackMgrCopilot.class) copilot_moduleJNI.SwigCallbackMgrCopilot_sendCPMinimizeCB(swigCPtr, this); else copilot_moduleJNI.SwigCallbackMgrCopilot_sendCPMinimizeCBSwigExplicitSwigCallbackMgrCopilot(swigCPtr, this);
  }

  public void sendPOISearchResultCB(SwigPOIList swigPOIList, boolean bSearchComplete) {
    // The POI list goes by address and proxy, together with the completion flag, both unchanged.
    if (getClass() == SwigCallbackMgrCopilot.class) copilot_moduleJNI.SwigCallbackMgrCopilot_sendPOISearchResultCB(swigCPtr, this, SwigPOIList.getCPtr(swigPOIList), swigPOIList, bSearchComplete); else copilot_moduleJNI.SwigCallbackMgrCopilot_sendPOISearchResultCBSwigExplicitSwigCallbackMgrCopilot(swigCPtr, this, SwigPOIList.getCPtr(swigPOIList), swigPOIList, bSearchComplete);
  }

  public void sendPOIAlertCB(SwigAlertList swigAlertList) {
    // The alert list crosses by address with its proxy; its individual alerts are read through
    // SwigAlertList.Get.
    if (getClass() == SwigCallbackMgrCopilot.class) copilot_moduleJNI.SwigCallbackMgrCopilot_sendPOIAlertCB(swigCPtr, this, SwigAlertList.getCPtr(swigAlertList), swigAlertList); else copilot_moduleJNI.SwigCallbackMgrCopilot_sendPOIAlertCBSwigExplicitSwigCallbackMgrCopilot(swigCPtr, this, SwigAlertList.getCPtr(swigAlertList), swigAlertList);
  }

  public boolean showOverSpeedWarning(int currentSpeed, int speedLimit) {
    // Both speeds go across as given, and the native boolean is returned unchanged.
    return (getClass() == SwigCallbackMgrCopilot.class) ? copilot_moduleJNI.SwigCallbackMgrCopilot_showOverSpeedWarning(swigCPtr, this, currentSpeed, speedLimit) : copilot_moduleJNI.SwigCallbackMgrCopilot_showOverSpeedWarningSwigExplicitSwigCallbackMgrCopilot(swigCPtr, this, currentSpeed, speedLimit);
  }

  public void testVoidPtr(SWIGTYPE_p_void test) {
    // Only the raw address of the void pointer is sent, with no proxy, since SWIGTYPE_p_void has
    // no ownership to track; a null argument gives address 0.
    if (getClass() == SwigCallbackMgrCopilot.class) copilot_moduleJNI.SwigCallbackMgrCopilot_testVoidPtr(swigCPtr, this, SWIGTYPE_p_void.getCPtr(test)); else copilot_moduleJNI.SwigCallbackMgrCopilot_testVoidPtrSwigExplicitSwigCallbackMgrCopilot(swigCPtr, this, SWIGTYPE_p_void.getCPtr(test));
  }
}
