/*
 * Declares the Java side of a native bridge in which every object lives in native memory and is
 * identified by its address, held in a long. The static native methods each perform one operation
 * on such an object, and the plain static methods are entry points that native code calls to
 * deliver events into Java overrides of SwigCallbackMgrCopilot. Objects follow a create, use and
 * delete order: a new_ method returns an address, instance methods take that address as their
 * first argument, and the matching delete_ method receives it last. Callback data arrives as
 * addresses that the forwarding methods wrap in fresh proxy objects before invoking the Java
 * handler. The static initializer runs swig_module_init once when the class is initialized, so the
 * native library must be available before the first use of this class.
 */
package com.evlero.cpik;

import com.evlero.cpik.trip.SwigStop;
import com.evlero.cpik.trip.SwigStopList;

/**
 * Holds no Java state of its own. All state lives in native objects whose addresses are passed in
 * as long values, so nothing in this class checks a zero or stale address before it reaches native
 * code.
 */
public class copilot_moduleJNI {
  /**
   * The contact manager has two constructors: _SWIG_0 takes a boolean and _SWIG_1 takes nothing.
   * Both return the native address that every CAlkContactMgr_cpik method below expects as its
   * first argument.
   */
  public final static native long new_CAlkContactMgr_cpik__SWIG_0(boolean jarg1);
  public final static native long new_CAlkContactMgr_cpik__SWIG_1();
  /**
   * Takes only the address, with no proxy argument. After this call the address should not be
   * handed to any of the contact manager methods here.
   */
  public final static native void delete_CAlkContactMgr_cpik(long jarg1);
  /**
   * Instance methods take the native address first and the Java proxy second. Because the proxy is
   * an argument, it stays reachable for the whole native call, so any cleanup tied to the proxy
   * cannot run while native code is still working with the address.
   */
  public final static native boolean CAlkContactMgr_cpik_PopulateContactsList(long jarg1, CAlkContactMgr_cpik jarg1_);
  /**
   * The int jarg2 selects a contact. The six long arguments after it are raw native addresses
   * whose targets this class never inspects, and the boolean carries the native result back
   * unchanged.
   */
  public final static native boolean CAlkContactMgr_cpik_GetItemAddress(long jarg1, CAlkContactMgr_cpik jarg1_, int jarg2, long jarg3, long jarg4, long jarg5, long jarg6, long jarg7, long jarg8);
  public final static native String CAlkContactMgr_cpik_GetItemDisplayName(long jarg1, CAlkContactMgr_cpik jarg1_, int jarg2);
  /**
   * The email and phone lookups take the contact index plus one extra native address, and they
   * return a String built on the native side.
   */
  public final static native String CAlkContactMgr_cpik_GetItemEmail(long jarg1, CAlkContactMgr_cpik jarg1_, int jarg2, long jarg3);
  public final static native String CAlkContactMgr_cpik_GetItemPhoneNum(long jarg1, CAlkContactMgr_cpik jarg1_, int jarg2, long jarg3);
  /**
   * Returns a native address rather than coordinate values, so a caller has to wrap it in a proxy
   * before it can read anything.
   */
  public final static native long CAlkContactMgr_cpik_GetCoordinates(long jarg1, CAlkContactMgr_cpik jarg1_, int jarg2);
  public final static native void CAlkContactMgr_cpik_FreeMemory(long jarg1, CAlkContactMgr_cpik jarg1_);
  /**
   * FilterByName and GetFilteredCount both act on whichever manager address they receive. A filter
   * and the count read after it belong together only when both calls get the same address.
   */
  public final static native int CAlkContactMgr_cpik_FilterByName(long jarg1, CAlkContactMgr_cpik jarg1_, String jarg2, long jarg3, long jarg4);
  public final static native int CAlkContactMgr_cpik_GetFilteredCount(long jarg1, CAlkContactMgr_cpik jarg1_);
  /**
   * CpikPOICB has only a constructor and a destructor in this bridge. No method here takes its
   * address as an instance argument.
   */
  public final static native long new_CpikPOICB();
  public final static native void delete_CpikPOICB(long jarg1);
  /**
   * These constants are read from native code on every call and are not stored in Java. A caller
   * that needs them repeatedly can keep the returned int instead of crossing into native code each
   * time.
   */
  public final static native int AlertPOIPathWidth_OnRoute_get();
  public final static native int AlertPOIPathWidth_NearRoute_get();
  /**
   * Registers a callback manager through a free function that takes only the manager. This differs
   * from CopilotMgr_SetCallbackMgr further down, which also needs a CopilotMgr address.
   */
  public final static native void SetCopilotCallbackMgr(long jarg1, SwigCallbackMgrCopilot jarg1_);

  /**
   * Each event type exposes a _Class method that returns a String from native code, alongside its
   * constructor and destructor.
   */
  public final static native String ContactListEvent_Class();
  public final static native long new_ContactListEvent();
  public final static native void delete_ContactListEvent(long jarg1);
  /**
   * The contact list field is read and written as a bare native address, with no proxy on the
   * value side. Nothing here ties the lifetime of the pointed-to list to the lifetime of the
   * event.
   */
  public final static native long ContactListEvent_p_ContactList_get(long jarg1, ContactListEvent jarg1_);
  public final static native void ContactListEvent_p_ContactList_set(long jarg1, ContactListEvent jarg1_, long jarg2);
  /**
   * ContactListQueryEvent has only a class-name method, a constructor and a destructor, with no
   * field accessors.
   */
  public final static native String ContactListQueryEvent_Class();
  public final static native long new_ContactListQueryEvent();
  public final static native void delete_ContactListQueryEvent(long jarg1);
  /**
   * From here through sendSingleSearchReadyCB the methods are ordinary Java methods that native
   * code invokes. Each receives the Java SwigCallbackMgrCopilot as self and forwards to one of its
   * overridable methods, so the behaviour comes from whichever subclass instance is connected.
   * This one returns the handler's boolean to native code unchanged.
   */
  public static boolean SwigDirector_SwigCallbackMgrCopilot_sendShouldUseCustomContactListHook(SwigCallbackMgrCopilot self) {
    return self.sendShouldUseCustomContactListHook();
  }

  /**
   * Only the native address of the returned list crosses back, obtained through
   * SwigContactList.getCPtr. The native side therefore relies on that list's native object still
   * existing after this method returns, and the Java proxy alone does not guarantee that.
   */
  public static long SwigDirector_SwigCallbackMgrCopilot_sendCustomContactListHook(SwigCallbackMgrCopilot self) {
    return SwigContactList.getCPtr(self.sendCustomContactListHook());
  }

  public static boolean SwigDirector_SwigCallbackMgrCopilot_sendShouldUseCPIKOverSpeedControl(SwigCallbackMgrCopilot self) {
    return self.sendShouldUseCPIKOverSpeedControl();
  }

  /**
   * Speed and limit pass through as plain ints, and the handler's boolean goes back unchanged. For
   * example, a native call with 70 and 65 reaches showOverSpeedWarning(70, 65).
   */
  public static boolean SwigDirector_SwigCallbackMgrCopilot_showOverSpeedWarning(SwigCallbackMgrCopilot self, int currentSpeed, int speedLimit) {
    return self.showOverSpeedWarning(currentSpeed, speedLimit);
  }

  /**
   * Each call builds a new proxy around the incoming address, passing false as the second
   * constructor argument. Two callbacks about the same native favorite therefore produce two
   * distinct Java objects, so handlers should compare content rather than object identity.
   */
  public static void SwigDirector_SwigCallbackMgrCopilot_sendFavoriteAddedCB(SwigCallbackMgrCopilot self, long swigFavorite) {
    self.sendFavoriteAddedCB(new SwigFavorite(swigFavorite, false));
  }

  /**
   * The before and after states arrive as two separate addresses. Each is wrapped in its own new
   * proxy, and they keep the order before, then after.
   */
  public static void SwigDirector_SwigCallbackMgrCopilot_sendFavoriteEditedCB(SwigCallbackMgrCopilot self, long swigFavoriteBefore, long swigFavoriteAfter) {
    self.sendFavoriteEditedCB(new SwigFavorite(swigFavoriteBefore, false), new SwigFavorite(swigFavoriteAfter, false));
  }

  /**
   * A deletion is reported as a whole favorite list rather than a single favorite. A handler
   * should therefore expect any number of entries in it.
   */
  public static void SwigDirector_SwigCallbackMgrCopilot_sendFavoriteDeletedCB(SwigCallbackMgrCopilot self, long swigFavoriteList) {
    self.sendFavoriteDeletedCB(new SwigFavoriteList(swigFavoriteList, false));
  }

  /**
   * The clicked stop is wrapped the same way as the favorites above, with a fresh proxy for every
   * click.
   */
  public static void SwigDirector_SwigCallbackMgrCopilot_sendMapStopClickedCB(SwigCallbackMgrCopilot self, long swigMapStop) {
    self.sendMapStopClickedCB(new SwigMapStop(swigMapStop, false));
  }

  /**
   * The lifecycle notifications for startup, shutdown and minimize carry no data and only forward
   * to the handler.
   */
  public static void SwigDirector_SwigCallbackMgrCopilot_sendCPStartupCB(SwigCallbackMgrCopilot self) {
    self.sendCPStartupCB();
  }

  public static void SwigDirector_SwigCallbackMgrCopilot_sendCPShuttingDownCB(SwigCallbackMgrCopilot self) {
    self.sendCPShuttingDownCB();
  }

  public static void SwigDirector_SwigCallbackMgrCopilot_sendCPMinimizeCB(SwigCallbackMgrCopilot self) {
    self.sendCPMinimizeCB();
  }

  /**
   * The result list is wrapped in a new proxy and forwarded together with bSearchComplete. Any
   * decision about whether the search has finished comes from that flag, not from the list itself.
   */
  public static void SwigDirector_SwigCallbackMgrCopilot_sendPOISearchResultCB(SwigCallbackMgrCopilot self, long swigPOIList, boolean bSearchComplete) {
    self.sendPOISearchResultCB(new SwigPOIList(swigPOIList, false), bSearchComplete);
  }

  /**
   * Alerts arrive as one list per call, wrapped in a fresh SwigAlertList proxy before the handler
   * sees them.
   */
  public static void SwigDirector_SwigCallbackMgrCopilot_sendPOIAlertCB(SwigCallbackMgrCopilot self, long swigAlertList) {
    self.sendPOIAlertCB(new SwigAlertList(swigAlertList, false));
  }

  /**
   * Key events travel as an untyped Object next to the int key code. The handler has to cast
   * keyEvent to the platform's event type, and bHandledByCopilot is passed through unchanged.
   */
  public static void SwigDirector_SwigCallbackMgrCopilot_sendOnKeyDown(SwigCallbackMgrCopilot self, int keyCode, Object keyEvent, boolean bHandledByCopilot) {
    self.sendOnKeyDown(keyCode, keyEvent, bHandledByCopilot);
  }

  public static void SwigDirector_SwigCallbackMgrCopilot_sendOnKeyLongPress(SwigCallbackMgrCopilot self, int keyCode, Object keyEvent, boolean bHandledByCopilot) {
    self.sendOnKeyLongPress(keyCode, keyEvent, bHandledByCopilot);
  }

  /**
   * The multiple-key variant puts a count between the key code and the event object, in the same
   * order that sendOnKeyMultiple declares.
   */
  public static void SwigDirector_SwigCallbackMgrCopilot_sendOnKeyMultiple(SwigCallbackMgrCopilot self, int keyCode, int count, Object keyEvent, boolean bHandledByCopilot) {
    self.sendOnKeyMultiple(keyCode, count, keyEvent, bHandledByCopilot);
  }

  public static void SwigDirector_SwigCallbackMgrCopilot_sendOnKeyUp(SwigCallbackMgrCopilot self, int keyCode, Object keyEvent, boolean bHandledByCopilot) {
    self.sendOnKeyUp(keyCode, keyEvent, bHandledByCopilot);
  }

  /**
   * The pressed, released and typed callbacks carry only the event object, with no key code and no
   * handled flag.
   */
  public static void SwigDirector_SwigCallbackMgrCopilot_sendKeyPressed(SwigCallbackMgrCopilot self, Object keyEvent) {
    self.sendKeyPressed(keyEvent);
  }

  public static void SwigDirector_SwigCallbackMgrCopilot_sendKeyReleased(SwigCallbackMgrCopilot self, Object keyEvent) {
    self.sendKeyReleased(keyEvent);
  }

  public static void SwigDirector_SwigCallbackMgrCopilot_sendKeyTyped(SwigCallbackMgrCopilot self, Object keyEvent) {
    self.sendKeyTyped(keyEvent);
  }

  /**
   * A zero address becomes null instead of a proxy wrapping a zero pointer, so the handler can
   * test for null. Any other value is wrapped in SWIGTYPE_p_void.
   */
  public static void SwigDirector_SwigCallbackMgrCopilot_testVoidPtr(SwigCallbackMgrCopilot self, long test) {
    self.testVoidPtr((test == 0) ? null : new SWIGTYPE_p_void(test, false));
  }

  /**
   * The two availability checks return the handler's boolean to native code. This lets native code
   * ask the Java side before it sends the matching kind of event.
   */
  public static boolean SwigDirector_SwigCallbackMgrCopilot_isListenerAvailable(SwigCallbackMgrCopilot self) {
    return self.isListenerAvailable();
  }

  public static boolean SwigDirector_SwigCallbackMgrCopilot_isPOIListenerAvailable(SwigCallbackMgrCopilot self) {
    return self.isPOIListenerAvailable();
  }

  /**
   * The int error code is converted to a SwigSingleSearchError by swigToEnum before the handler
   * sees it. How an unknown code is treated is decided inside swigToEnum, not here.
   */
  public static void SwigDirector_SwigCallbackMgrCopilot_sendSingleSearchFinishedCB(SwigCallbackMgrCopilot self, long stopList, int eError) {
    self.sendSingleSearchFinishedCB(new SwigStopList(stopList, false), SwigSingleSearchError.swigToEnum(eError));
  }

  public static void SwigDirector_SwigCallbackMgrCopilot_sendSingleSearchReadyCB(SwigCallbackMgrCopilot self) {
    self.sendSingleSearchReadyCB();
  }

  /**
   * ConfigurationMgr reads and writes settings keyed by a String name. Each setter takes a
   * trailing boolean after the value and returns an int result from native code, while the getters
   * return the value directly.
   */
  public final static native boolean ConfigurationMgr_GetBoolConfig(long jarg1, ConfigurationMgr jarg1_, String jarg2);
  public final static native int ConfigurationMgr_GetConfigType(long jarg1, ConfigurationMgr jarg1_, String jarg2);
  public final static native int ConfigurationMgr_GetIntConfig(long jarg1, ConfigurationMgr jarg1_, String jarg2);
  public final static native String ConfigurationMgr_GetStringConfig(long jarg1, ConfigurationMgr jarg1_, String jarg2);
  public final static native int ConfigurationMgr_SetBoolConfig(long jarg1, ConfigurationMgr jarg1_, String jarg2, boolean jarg3, boolean jarg4);
  public final static native int ConfigurationMgr_SetIntConfig(long jarg1, ConfigurationMgr jarg1_, String jarg2, int jarg3, boolean jarg4);
  public final static native int ConfigurationMgr_SetStringConfig(long jarg1, ConfigurationMgr jarg1_, String jarg2, String jarg3, boolean jarg4);
  /**
   * The constructor returns the address that the ConfigurationMgr accessors above take first, and
   * the destructor receives it at the end.
   */
  public final static native long new_ConfigurationMgr();
  public final static native void delete_ConfigurationMgr(long jarg1);
  /**
   * From here the callback manager's own methods come in pairs: a plain entry point and one ending
   * in SwigExplicitSwigCallbackMgrCopilot, with identical parameter lists. Any signature change
   * has to be made to both members of a pair and to the matching Java entry point above.
   */
  public final static native boolean SwigCallbackMgrCopilot_isPOIListenerAvailable(long jarg1, SwigCallbackMgrCopilot jarg1_);
  public final static native boolean SwigCallbackMgrCopilot_isPOIListenerAvailableSwigExplicitSwigCallbackMgrCopilot(long jarg1, SwigCallbackMgrCopilot jarg1_);
  public final static native boolean SwigCallbackMgrCopilot_isListenerAvailable(long jarg1, SwigCallbackMgrCopilot jarg1_);
  public final static native boolean SwigCallbackMgrCopilot_isListenerAvailableSwigExplicitSwigCallbackMgrCopilot(long jarg1, SwigCallbackMgrCopilot jarg1_);
  /**
   * Arguments that refer to native objects are passed twice, as an address and as a proxy. Both
   * must describe the same object, because native code uses the address while the proxy only stays
   * reachable.
   */
  public final static native void SwigCallbackMgrCopilot_sendSingleSearchFinishedCB(long jarg1, SwigCallbackMgrCopilot jarg1_, long jarg2, SwigStopList jarg2_, int jarg3);
  public final static native void SwigCallbackMgrCopilot_sendSingleSearchFinishedCBSwigExplicitSwigCallbackMgrCopilot(long jarg1, SwigCallbackMgrCopilot jarg1_, long jarg2, SwigStopList jarg2_, int jarg3);
  public final static native void SwigCallbackMgrCopilot_sendSingleSearchReadyCB(long jarg1, SwigCallbackMgrCopilot jarg1_);
  public final static native void SwigCallbackMgrCopilot_sendSingleSearchReadyCBSwigExplicitSwigCallbackMgrCopilot(long jarg1, SwigCallbackMgrCopilot jarg1_);
  public final static native void SwigCallbackMgrCopilot_sendFavoriteAddedCB(long jarg1, SwigCallbackMgrCopilot jarg1_, long jarg2, SwigFavorite jarg2_);
  public final static native void SwigCallbackMgrCopilot_sendFavoriteAddedCBSwigExplicitSwigCallbackMgrCopilot(long jarg1, SwigCallbackMgrCopilot jarg1_, long jarg2, SwigFavorite jarg2_);
  public final static native void SwigCallbackMgrCopilot_sendFavoriteEditedCB(long jarg1, SwigCallbackMgrCopilot jarg1_, long jarg2, SwigFavorite jarg2_, long jarg3, SwigFavorite jarg3_);
  public final static native void SwigCallbackMgrCopilot_sendFavoriteEditedCBSwigExplicitSwigCallbackMgrCopilot(long jarg1, SwigCallbackMgrCopilot jarg1_, long jarg2, SwigFavorite jarg2_, long jarg3, SwigFavorite jarg3_);
  public final static native void SwigCallbackMgrCopilot_sendFavoriteDeletedCB(long jarg1, SwigCallbackMgrCopilot jarg1_, long jarg2, SwigFavoriteList jarg2_);
  public final static native void SwigCallbackMgrCopilot_sendFavoriteDeletedCBSwigExplicitSwigCallbackMgrCopilot(long jarg1, SwigCallbackMgrCopilot jarg1_, long jarg2, SwigFavoriteList jarg2_);
  public final static native void SwigCallbackMgrCopilot_sendMapStopClickedCB(long jarg1, SwigCallbackMgrCopilot jarg1_, long jarg2, SwigMapStop jarg2_);
  public final static native void SwigCallbackMgrCopilot_sendMapStopClickedCBSwigExplicitSwigCallbackMgrCopilot(long jarg1, SwigCallbackMgrCopilot jarg1_, long jarg2, SwigMapStop jarg2_);
  public final static native boolean SwigCallbackMgrCopilot_sendShouldUseCPIKOverSpeedControl(long jarg1, SwigCallbackMgrCopilot jarg1_);
  public final static native boolean SwigCallbackMgrCopilot_sendShouldUseCPIKOverSpeedControlSwigExplicitSwigCallbackMgrCopilot(long jarg1, SwigCallbackMgrCopilot jarg1_);
  public final static native boolean SwigCallbackMgrCopilot_sendShouldUseCustomContactListHook(long jarg1, SwigCallbackMgrCopilot jarg1_);
  public final static native boolean SwigCallbackMgrCopilot_sendShouldUseCustomContactListHookSwigExplicitSwigCallbackMgrCopilot(long jarg1, SwigCallbackMgrCopilot jarg1_);
  /**
   * Both variants return a native address, mirroring the Java entry point above, which converts
   * the hook's list to an address with getCPtr.
   */
  public final static native long SwigCallbackMgrCopilot_sendCustomContactListHook(long jarg1, SwigCallbackMgrCopilot jarg1_);
  public final static native long SwigCallbackMgrCopilot_sendCustomContactListHookSwigExplicitSwigCallbackMgrCopilot(long jarg1, SwigCallbackMgrCopilot jarg1_);
  /**
   * The key methods mirror the Java entry points above in argument order, with the event Object
   * between the key code and the handled flag.
   */
  public final static native void SwigCallbackMgrCopilot_sendOnKeyDown(long jarg1, SwigCallbackMgrCopilot jarg1_, int jarg2, Object jarg2_, boolean jarg3);
  public final static native void SwigCallbackMgrCopilot_sendOnKeyDownSwigExplicitSwigCallbackMgrCopilot(long jarg1, SwigCallbackMgrCopilot jarg1_, int jarg2, Object jarg2_, boolean jarg3);
  public final static native void SwigCallbackMgrCopilot_sendOnKeyUp(long jarg1, SwigCallbackMgrCopilot jarg1_, int jarg2, Object jarg2_, boolean jarg3);
  public final static native void SwigCallbackMgrCopilot_sendOnKeyUpSwigExplicitSwigCallbackMgrCopilot(long jarg1, SwigCallbackMgrCopilot jarg1_, int jarg2, Object jarg2_, boolean jarg3);
  public final static native void SwigCallbackMgrCopilot_sendOnKeyLongPress(long jarg1, SwigCallbackMgrCopilot jarg1_, int jarg2, Object jarg2_, boolean jarg3);
  public final static native void SwigCallbackMgrCopilot_sendOnKeyLongPressSwigExplicitSwigCallbackMgrCopilot(long jarg1, SwigCallbackMgrCopilot jarg1_, int jarg2, Object jarg2_, boolean jarg3);
  public final static native void SwigCallbackMgrCopilot_sendOnKeyMultiple(long jarg1, SwigCallbackMgrCopilot jarg1_, int jarg2, int jarg3, Object jarg3_, boolean jarg4);
  public final static native void SwigCallbackMgrCopilot_sendOnKeyMultipleSwigExplicitSwigCallbackMgrCopilot(long jarg1, SwigCallbackMgrCopilot jarg1_, int jarg2, int jarg3, Object jarg3_, boolean jarg4);
  public final static native void SwigCallbackMgrCopilot_sendKeyPressed(long jarg1, SwigCallbackMgrCopilot jarg1_, Object jarg2);
  public final static native void SwigCallbackMgrCopilot_sendKeyPressedSwigExplicitSwigCallbackMgrCopilot(long jarg1, SwigCallbackMgrCopilot jarg1_, Object jarg2);
  public final static native void SwigCallbackMgrCopilot_sendKeyReleased(long jarg1, SwigCallbackMgrCopilot jarg1_, Object jarg2);
  public final static native void SwigCallbackMgrCopilot_sendKeyReleasedSwigExplicitSwigCallbackMgrCopilot(long jarg1, SwigCallbackMgrCopilot jarg1_, Object jarg2);
  public final static native void SwigCallbackMgrCopilot_sendKeyTyped(long jarg1, SwigCallbackMgrCopilot jarg1_, Object jarg2);
  public final static native void SwigCallbackMgrCopilot_sendKeyTypedSwigExplicitSwigCallbackMgrCopilot(long jarg1, SwigCallbackMgrCopilot jarg1_, Object jarg2);
  public final static native void SwigCallbackMgrCopilot_sendCPStartupCB(long jarg1, SwigCallbackMgrCopilot jarg1_);
  public final static native void SwigCallbackMgrCopilot_sendCPStartupCBSwigExplicitSwigCallbackMgrCopilot(long jarg1, SwigCallbackMgrCopilot jarg1_);
  public final static native void SwigCallbackMgrCopilot_sendCPShuttingDownCB(long jarg1, SwigCallbackMgrCopilot jarg1_);
  public final static native void SwigCallbackMgrCopilot_sendCPShuttingDownCBSwigExplicitSwigCallbackMgrCopilot(long jarg1, SwigCallbackMgrCopilot jarg1_);
  public final static native void SwigCallbackMgrCopilot_sendCPMinimizeCB(long jarg1, SwigCallbackMgrCopilot jarg1_);
  public final static native void SwigCallbackMgrCopilot_sendCPMinimizeCBSwigExplicitSwigCallbackMgrCopilot(long jarg1, SwigCallbackMgrCopilot jarg1_);
  /**
   * The POI result and alert methods take the list as an address plus proxy and otherwise match
   * the Java entry points that receive them.
   */
  public final static native void SwigCallbackMgrCopilot_sendPOISearchResultCB(long jarg1, SwigCallbackMgrCopilot jarg1_, long jarg2, SwigPOIList jarg2_, boolean jarg3);
  public final static native void SwigCallbackMgrCopilot_sendPOISearchResultCBSwigExplicitSwigCallbackMgrCopilot(long jarg1, SwigCallbackMgrCopilot jarg1_, long jarg2, SwigPOIList jarg2_, boolean jarg3);
  public final static native void SwigCallbackMgrCopilot_sendPOIAlertCB(long jarg1, SwigCallbackMgrCopilot jarg1_, long jarg2, SwigAlertList jarg2_);
  public final static native void SwigCallbackMgrCopilot_sendPOIAlertCBSwigExplicitSwigCallbackMgrCopilot(long jarg1, SwigCallbackMgrCopilot jarg1_, long jarg2, SwigAlertList jarg2_);
  public final static native boolean SwigCallbackMgrCopilot_showOverSpeedWarning(long jarg1, SwigCallbackMgrCopilot jarg1_, int jarg2, int jarg3);
  public final static native boolean SwigCallbackMgrCopilot_showOverSpeedWarningSwigExplicitSwigCallbackMgrCopilot(long jarg1, SwigCallbackMgrCopilot jarg1_, int jarg2, int jarg3);
  /**
   * Here the void pointer is a bare long with no proxy. The Java entry point above is what turns
   * zero into null on the way back.
   */
  public final static native void SwigCallbackMgrCopilot_testVoidPtr(long jarg1, SwigCallbackMgrCopilot jarg1_, long jarg2);
  public final static native void SwigCallbackMgrCopilot_testVoidPtrSwigExplicitSwigCallbackMgrCopilot(long jarg1, SwigCallbackMgrCopilot jarg1_, long jarg2);
  /**
   * Links a Java callback object to the native object at cptr, forwarding mem_own and weak_global
   * to native code as given. change_ownership later receives the same object and address, together
   * with a take_or_release flag.
   */
  public final static native void SwigCallbackMgrCopilot_director_connect(SwigCallbackMgrCopilot obj, long cptr, boolean mem_own, boolean weak_global);
  public final static native void SwigCallbackMgrCopilot_change_ownership(SwigCallbackMgrCopilot obj, long cptr, boolean take_or_release);
  /**
   * Returns the address that director_connect and the SetCallbackMgr calls expect for a callback
   * manager.
   */
  public final static native long new_SwigCallbackMgrCopilot();
  public final static native void delete_SwigCallbackMgrCopilot(long jarg1);
  /**
   * Installs a callback manager on a CopilotMgr using both addresses and both proxies. Nothing in
   * this class keeps the callback proxy referenced after the call returns, so keeping it alive
   * falls to the caller.
   */
  public final static native void CopilotMgr_SetCallbackMgr(long jarg1, CopilotMgr jarg1_, long jarg2, SwigCallbackMgrCopilot jarg2_);
  public final static native String CopilotMgr_GetAppVersion(long jarg1, CopilotMgr jarg1_);
  public final static native String CopilotMgr_GetDataVersion(long jarg1, CopilotMgr jarg1_);
  /**
   * Unlike the two String getters above, this one returns a native address that has to be wrapped
   * in a proxy before its fields can be read.
   */
  public final static native long CopilotMgr_GetVersionInfo(long jarg1, CopilotMgr jarg1_);
  /**
   * Single search is set up through InitSingleSearch, and requests are sent as Strings, either
   * plain or JSON. Both send methods return void, so no result comes back from the call itself.
   */
  public final static native void CopilotMgr_InitSingleSearch(long jarg1, CopilotMgr jarg1_);
  public final static native void CopilotMgr_SendSingleSearchRequestJSON(long jarg1, CopilotMgr jarg1_, String jarg2);
  public final static native void CopilotMgr_SendSingleSearchRequest(long jarg1, CopilotMgr jarg1_, String jarg2);
  /**
   * The country, state and category lists come back as raw addresses that the caller has to wrap.
   */
  public final static native long CopilotMgr_getSingleSearchCountries(long jarg1, CopilotMgr jarg1_);
  public final static native long CopilotMgr_getSingleSearchStates(long jarg1, CopilotMgr jarg1_);
  public final static native long CopilotMgr_getSingleSearchPOICategories(long jarg1, CopilotMgr jarg1_);
  /**
   * Two overloads of the nearby search. _SWIG_0 takes a category ID list as an address plus a
   * proxy, while _SWIG_1 puts a bare long in that position. Both then take latitude and longitude
   * as doubles, followed by two more long values.
   */
  public final static native void CopilotMgr_SearchPOIsNearLocation__SWIG_0(long jarg1, CopilotMgr jarg1_, String jarg2, long jarg3, SwigPOICategoryIDList jarg3_, double jarg4, double jarg5, long jarg6, long jarg7);
  public final static native void CopilotMgr_SearchPOIsNearLocation__SWIG_1(long jarg1, CopilotMgr jarg1_, String jarg2, long jarg3, double jarg4, double jarg5, long jarg6, long jarg7);
  /**
   * The along-route search uses the same overload split, but takes no coordinates and only one
   * trailing long.
   */
  public final static native void CopilotMgr_SearchPOIsAlongRoute__SWIG_0(long jarg1, CopilotMgr jarg1_, String jarg2, long jarg3, SwigPOICategoryIDList jarg3_, long jarg4);
  public final static native void CopilotMgr_SearchPOIsAlongRoute__SWIG_1(long jarg1, CopilotMgr jarg1_, String jarg2, long jarg3, long jarg4);
  /**
   * Cancellation takes no search handle, only the manager, so it can only act on search state held
   * by that manager.
   */
  public final static native void CopilotMgr_CancelPOISearch(long jarg1, CopilotMgr jarg1_);
  /**
   * Returns a list address, while removal below takes an int index and adding takes a SwigFavorite
   * as an address plus a proxy.
   */
  public final static native long CopilotMgr_GetFavoritesList(long jarg1, CopilotMgr jarg1_);
  public final static native void CopilotMgr_RemoveFavorite(long jarg1, CopilotMgr jarg1_, int jarg2);
  public final static native void CopilotMgr_AddFavorite(long jarg1, CopilotMgr jarg1_, long jarg2, SwigFavorite jarg2_);
  /**
   * The delay is set and read as an int through a matching setter and getter pair.
   */
  public final static native void CopilotMgr_SetTurnInstructionCallbackDelay(long jarg1, CopilotMgr jarg1_, int jarg2);
  public final static native int CopilotMgr_GetTurnInstructionCallbackDelay(long jarg1, CopilotMgr jarg1_);
  public final static native void CopilotMgr_RunUnitTests(long jarg1, CopilotMgr jarg1_);
  public final static native int CopilotMgr_GetUnitTestSleepMultiplier(long jarg1, CopilotMgr jarg1_);
  /**
   * Enabling and disabling GPS take no arguments beyond the manager, and neither reports a result.
   */
  public final static native void CopilotMgr_EnableGPS(long jarg1, CopilotMgr jarg1_);
  public final static native void CopilotMgr_DisableGPS(long jarg1, CopilotMgr jarg1_);
  /**
   * Motion lock is a boolean with a separate int speed threshold, and each of the two has its own
   * getter and setter.
   */
  public final static native boolean CopilotMgr_GetMotionLock(long jarg1, CopilotMgr jarg1_);
  public final static native void CopilotMgr_SetMotionLock(long jarg1, CopilotMgr jarg1_, boolean jarg2);
  public final static native int CopilotMgr_GetMotionLockSpeedThreshold(long jarg1, CopilotMgr jarg1_);
  public final static native void CopilotMgr_SetMotionLockSpeedThreshold(long jarg1, CopilotMgr jarg1_, int jarg2);
  public final static native boolean CopilotMgr_BuildRequiresInitialEnterpriseUpgradeKey(long jarg1, CopilotMgr jarg1_);
  /**
   * POI alert settings consist of an enabled flag, an int distance, an int location and a category
   * list. The list is read back as an address and set as an address plus a proxy.
   */
  public final static native boolean CopilotMgr_GetPOIAlertsEnabled(long jarg1, CopilotMgr jarg1_);
  public final static native void CopilotMgr_SetPOIAlertsEnabled(long jarg1, CopilotMgr jarg1_, boolean jarg2);
  public final static native int CopilotMgr_GetPOIAlertDistance(long jarg1, CopilotMgr jarg1_);
  public final static native void CopilotMgr_SetPOIAlertDistance(long jarg1, CopilotMgr jarg1_, int jarg2);
  public final static native int CopilotMgr_GetPOIAlertLocation(long jarg1, CopilotMgr jarg1_);
  public final static native void CopilotMgr_SetPOIAlertLocation(long jarg1, CopilotMgr jarg1_, int jarg2);
  public final static native long CopilotMgr_GetPOIAlertCategories(long jarg1, CopilotMgr jarg1_);
  public final static native void CopilotMgr_SetPOIAlertCategories(long jarg1, CopilotMgr jarg1_, long jarg2, SwigPOICategoryList jarg2_);
  public final static native long CopilotMgr_GetPOICategories(long jarg1, CopilotMgr jarg1_);
  /**
   * Lockable widgets are switched on and off by two argument-free calls rather than by a boolean
   * setter.
   */
  public final static native void CopilotMgr_EnableLockableWidgets(long jarg1, CopilotMgr jarg1_);
  public final static native void CopilotMgr_DisableLockableWidgets(long jarg1, CopilotMgr jarg1_);
  /**
   * Region, platform and time format come back as plain ints, and only the time format has a
   * setter.
   */
  public final static native int CopilotMgr_GetCopilotRegion(long jarg1, CopilotMgr jarg1_);
  public final static native int CopilotMgr_GetPlatform(long jarg1, CopilotMgr jarg1_);
  public final static native int CopilotMgr_GetTimeFormat(long jarg1, CopilotMgr jarg1_);
  public final static native void CopilotMgr_SetTimeFormat(long jarg1, CopilotMgr jarg1_, int jarg2);
  /**
   * Units of measure are exchanged as a boolean, not as an int code.
   */
  public final static native boolean CopilotMgr_GetUnitsOfMeasure(long jarg1, CopilotMgr jarg1_);
  public final static native void CopilotMgr_SetUnitsOfMeasure(long jarg1, CopilotMgr jarg1_, boolean jarg2);
  /**
   * These repeat the name-keyed accessors of ConfigurationMgr with the same parameter order and
   * return types, but act on a CopilotMgr address.
   */
  public final static native int CopilotMgr_SetIntConfig(long jarg1, CopilotMgr jarg1_, String jarg2, int jarg3, boolean jarg4);
  public final static native int CopilotMgr_GetIntConfig(long jarg1, CopilotMgr jarg1_, String jarg2);
  public final static native String CopilotMgr_GetStringConfig(long jarg1, CopilotMgr jarg1_, String jarg2);
  public final static native int CopilotMgr_SetStringConfig(long jarg1, CopilotMgr jarg1_, String jarg2, String jarg3, boolean jarg4);
  public final static native int CopilotMgr_SetBoolConfig(long jarg1, CopilotMgr jarg1_, String jarg2, boolean jarg3, boolean jarg4);
  public final static native boolean CopilotMgr_GetBoolConfig(long jarg1, CopilotMgr jarg1_, String jarg2);
  public final static native int CopilotMgr_GetConfigType(long jarg1, CopilotMgr jarg1_, String jarg2);
  /**
   * The Config*Val methods take two String keys before the value, which adds a second key level
   * beyond the single-name accessors above. These setters return nothing.
   */
  public final static native void CopilotMgr_ConfigSetStringVal(long jarg1, CopilotMgr jarg1_, String jarg2, String jarg3, String jarg4);
  public final static native void CopilotMgr_ConfigSetIntVal(long jarg1, CopilotMgr jarg1_, String jarg2, String jarg3, int jarg4);
  public final static native void CopilotMgr_ConfigSetBoolVal(long jarg1, CopilotMgr jarg1_, String jarg2, String jarg3, boolean jarg4);
  public final static native String CopilotMgr_ConfigGetStringVal(long jarg1, CopilotMgr jarg1_, String jarg2, String jarg3);
  public final static native int CopilotMgr_ConfigGetIntVal(long jarg1, CopilotMgr jarg1_, String jarg2, String jarg3);
  public final static native boolean CopilotMgr_ConfigGetBoolVal(long jarg1, CopilotMgr jarg1_, String jarg2, String jarg3);
  /**
   * Register, Unregister and ResetCfgFileState take only the manager address and return nothing.
   */
  public final static native void CopilotMgr_ResetCfgFileState(long jarg1, CopilotMgr jarg1_);
  public final static native void CopilotMgr_Register(long jarg1, CopilotMgr jarg1_);
  public final static native void CopilotMgr_Unregister(long jarg1, CopilotMgr jarg1_);
  /**
   * The Send*CB methods push key events into native code using the same argument layout that the
   * Java key entry points receive.
   */
  public final static native void CopilotMgr_SendKeyDownCB(long jarg1, CopilotMgr jarg1_, int jarg2, Object jarg2_, boolean jarg3);
  public final static native void CopilotMgr_SendKeyUpCB(long jarg1, CopilotMgr jarg1_, int jarg2, Object jarg2_, boolean jarg3);
  public final static native void CopilotMgr_SendKeyLongPressCB(long jarg1, CopilotMgr jarg1_, int jarg2, Object jarg2_, boolean jarg3);
  public final static native void CopilotMgr_SendKeyMultipleCB(long jarg1, CopilotMgr jarg1_, int jarg2, int jarg3, Object jarg3_, boolean jarg4);
  public final static native void CopilotMgr_SendKeyPressedCB(long jarg1, CopilotMgr jarg1_, Object jarg2);
  public final static native void CopilotMgr_SendKeyReleasedCB(long jarg1, CopilotMgr jarg1_, Object jarg2);
  public final static native void CopilotMgr_SendKeyTypedCB(long jarg1, CopilotMgr jarg1_, Object jarg2);
  /**
   * Minimize is signalled without arguments, the counterpart of the sendCPMinimizeCB entry point.
   */
  public final static native void CopilotMgr_SignalMinimizeCB(long jarg1, CopilotMgr jarg1_);
  public final static native long new_CopilotMgr();
  public final static native void delete_CopilotMgr(long jarg1);
  /**
   * POISearchUpdateEvent is built from an int and reads an int back through GetEvent.
   */
  public final static native String POISearchUpdateEvent_Class();
  public final static native int POISearchUpdateEvent_GetEvent(long jarg1, POISearchUpdateEvent jarg1_);
  public final static native long new_POISearchUpdateEvent(int jarg1);
  public final static native void delete_POISearchUpdateEvent(long jarg1);
  /**
   * A category is built from an int ID and a String name, and both can be read back.
   */
  public final static native int SwigPOICategory_GetID(long jarg1, SwigPOICategory jarg1_);
  public final static native String SwigPOICategory_GetName(long jarg1, SwigPOICategory jarg1_);
  public final static native long new_SwigPOICategory(int jarg1, String jarg2);
  public final static native void delete_SwigPOICategory(long jarg1);
  /**
   * The list types share one pattern: Add takes an element address plus proxy, Count returns a
   * long, and Get takes an int index and returns an element address. Because Count returns a long
   * and Get takes an int, a caller has to narrow the count to int before indexing.
   */
  public final static native void SwigPOIList_Add(long jarg1, SwigPOIList jarg1_, long jarg2, SwigPOI jarg2_);
  public final static native long SwigPOIList_Count(long jarg1, SwigPOIList jarg1_);
  public final static native long SwigPOIList_Get(long jarg1, SwigPOIList jarg1_, int jarg2);
  public final static native long new_SwigPOIList();
  public final static native void delete_SwigPOIList(long jarg1);
  /**
   * POI fields are read only. The strings, coordinates and distance come straight from native code
   * on each call.
   */
  public final static native String SwigPOI_GetName(long jarg1, SwigPOI jarg1_);
  public final static native String SwigPOI_GetAddress(long jarg1, SwigPOI jarg1_);
  public final static native String SwigPOI_GetCity(long jarg1, SwigPOI jarg1_);
  public final static native String SwigPOI_GetPostalCode(long jarg1, SwigPOI jarg1_);
  public final static native String SwigPOI_GetPhoneNumber(long jarg1, SwigPOI jarg1_);
  public final static native String SwigPOI_GetMisc(long jarg1, SwigPOI jarg1_);
  public final static native double SwigPOI_GetLatitude(long jarg1, SwigPOI jarg1_);
  public final static native double SwigPOI_GetLongitude(long jarg1, SwigPOI jarg1_);
  public final static native int SwigPOI_GetCategoryID(long jarg1, SwigPOI jarg1_);
  public final static native double SwigPOI_GetDistance(long jarg1, SwigPOI jarg1_);
  /**
   * The full constructor takes twelve arguments in a fixed order: six Strings, two longs, two
   * Strings, a long and a double. _SWIG_1 builds a POI from a single address instead.
   */
  public final static native long new_SwigPOI__SWIG_0(String jarg1, String jarg2, String jarg3, String jarg4, String jarg5, String jarg6, long jarg7, long jarg8, String jarg9, String jarg10, long jarg11, double jarg12);
  public final static native long new_SwigPOI__SWIG_1(long jarg1);
  public final static native void delete_SwigPOI(long jarg1);
  public final static native String SwigVersionInfo_GetCpVersion(long jarg1, SwigVersionInfo jarg1_);
  public final static native String SwigVersionInfo_GetDataVersion(long jarg1, SwigVersionInfo jarg1_);
  /**
   * Version info can be built from two Strings or from none, and its setters can change either
   * field afterwards.
   */
  public final static native long new_SwigVersionInfo__SWIG_0(String jarg1, String jarg2);
  public final static native void SwigVersionInfo_SetCpVersion(long jarg1, SwigVersionInfo jarg1_, String jarg2);
  public final static native void SwigVersionInfo_SetDataVersion(long jarg1, SwigVersionInfo jarg1_, String jarg2);
  public final static native long new_SwigVersionInfo__SWIG_1();
  public final static native void delete_SwigVersionInfo(long jarg1);
  /**
   * The favorite list offers Count and Get but no Add, so its contents come from native code.
   */
  public final static native long SwigFavoriteList_Count(long jarg1, SwigFavoriteList jarg1_);
  public final static native long SwigFavoriteList_Get(long jarg1, SwigFavoriteList jarg1_, int jarg2);
  public final static native long new_SwigFavoriteList();
  public final static native void delete_SwigFavoriteList(long jarg1);
  /**
   * Each favorite field has a setter that takes its own typed value, with the type given as an
   * int.
   */
  public final static native void SwigFavorite_SetName(long jarg1, SwigFavorite jarg1_, String jarg2);
  public final static native void SwigFavorite_SetAddress(long jarg1, SwigFavorite jarg1_, String jarg2);
  public final static native void SwigFavorite_SetCity(long jarg1, SwigFavorite jarg1_, String jarg2);
  public final static native void SwigFavorite_SetState(long jarg1, SwigFavorite jarg1_, String jarg2);
  public final static native void SwigFavorite_SetPostalCode(long jarg1, SwigFavorite jarg1_, String jarg2);
  public final static native void SwigFavorite_SetCountry(long jarg1, SwigFavorite jarg1_, String jarg2);
  public final static native void SwigFavorite_SetType(long jarg1, SwigFavorite jarg1_, int jarg2);
  public final static native void SwigFavorite_SetLatitude(long jarg1, SwigFavorite jarg1_, double jarg2);
  public final static native void SwigFavorite_SetLongitude(long jarg1, SwigFavorite jarg1_, double jarg2);
  public final static native String SwigFavorite_GetName(long jarg1, SwigFavorite jarg1_);
  public final static native String SwigFavorite_GetStreetAddress(long jarg1, SwigFavorite jarg1_);
  public final static native String SwigFavorite_GetCity(long jarg1, SwigFavorite jarg1_);
  public final static native String SwigFavorite_GetState(long jarg1, SwigFavorite jarg1_);
  public final static native String SwigFavorite_GetCountry(long jarg1, SwigFavorite jarg1_);
  public final static native String SwigFavorite_GetZipCode(long jarg1, SwigFavorite jarg1_);
  /**
   * GetType carries an overload suffix even though it is the only GetType declared in this class.
   */
  public final static native int SwigFavorite_GetType__SWIG_0(long jarg1, SwigFavorite jarg1_);
  /**
   * Geocode takes no arguments beyond the favorite and returns nothing, so any effect has to be
   * read back through the getters.
   */
  public final static native void SwigFavorite_Geocode(long jarg1, SwigFavorite jarg1_);
  public final static native int SwigFavorite_GetLatitude(long jarg1, SwigFavorite jarg1_);
  public final static native int SwigFavorite_GetLongitude(long jarg1, SwigFavorite jarg1_);
  /**
   * These three accessors return addresses rather than values, for the stop implementation, the
   * SwigStop and the POI features.
   */
  public final static native long SwigFavorite_GetStopImpl(long jarg1, SwigFavorite jarg1_);
  public final static native long SwigFavorite_GetSwigStop(long jarg1, SwigFavorite jarg1_);
  public final static native long SwigFavorite_GetPOIFeatures(long jarg1, SwigFavorite jarg1_);
  public final static native long new_SwigFavorite__SWIG_0();
  /**
   * A favorite can be built empty, from a SwigStop address plus proxy and an int, or from a single
   * address, with two distinct single-address overloads.
   */
  public final static native long new_SwigFavorite__SWIG_1(long jarg1, SwigStop jarg1_, int jarg2);
  public final static native long new_SwigFavorite__SWIG_2(long jarg1);
  public final static native long new_SwigFavorite__SWIG_3(long jarg1);
  public final static native void delete_SwigFavorite(long jarg1);
  /**
   * The category list follows the shared list pattern of Add with address plus proxy, a long Count
   * and an int index for Get.
   */
  public final static native void SwigPOICategoryList_Add(long jarg1, SwigPOICategoryList jarg1_, long jarg2, SwigPOICategory jarg2_);
  public final static native long SwigPOICategoryList_Count(long jarg1, SwigPOICategoryList jarg1_);
  public final static native long SwigPOICategoryList_Get(long jarg1, SwigPOICategoryList jarg1_, int jarg2);
  public final static native long new_SwigPOICategoryList();
  public final static native void delete_SwigPOICategoryList(long jarg1);
  /**
   * A contact stores each field through its own setter, with strings for text and doubles for
   * coordinates, and the getters below read them back with the same types.
   */
  public final static native void SwigContact_SetName(long jarg1, SwigContact jarg1_, String jarg2);
  public final static native void SwigContact_SetStreetAddress(long jarg1, SwigContact jarg1_, String jarg2);
  public final static native void SwigContact_SetCity(long jarg1, SwigContact jarg1_, String jarg2);
  public final static native void SwigContact_SetState(long jarg1, SwigContact jarg1_, String jarg2);
  public final static native void SwigContact_SetCountry(long jarg1, SwigContact jarg1_, String jarg2);
  public final static native void SwigContact_SetPostalCode(long jarg1, SwigContact jarg1_, String jarg2);
  public final static native void SwigContact_SetPhoneNumber(long jarg1, SwigContact jarg1_, String jarg2);
  public final static native void SwigContact_SetEmailAddress(long jarg1, SwigContact jarg1_, String jarg2);
  public final static native void SwigContact_SetLatitude(long jarg1, SwigContact jarg1_, double jarg2);
  public final static native void SwigContact_SetLongitude(long jarg1, SwigContact jarg1_, double jarg2);
  public final static native String SwigContact_GetName(long jarg1, SwigContact jarg1_);
  public final static native String SwigContact_GetStreetAddress(long jarg1, SwigContact jarg1_);
  public final static native String SwigContact_GetCity(long jarg1, SwigContact jarg1_);
  public final static native String SwigContact_GetState(long jarg1, SwigContact jarg1_);
  public final static native String SwigContact_GetCountry(long jarg1, SwigContact jarg1_);
  public final static native String SwigContact_GetPostalCode(long jarg1, SwigContact jarg1_);
  public final static native String SwigContact_GetPhoneNumber(long jarg1, SwigContact jarg1_);
  public final static native String SwigContact_GetEmailAddress(long jarg1, SwigContact jarg1_);
  public final static native double SwigContact_GetLatitude(long jarg1, SwigContact jarg1_);
  public final static native double SwigContact_GetLongitude(long jarg1, SwigContact jarg1_);
  public final static native long new_SwigContact();
  public final static native void delete_SwigContact(long jarg1);
  /**
   * The contact list uses the shared list pattern, and the custom contact-list hook hands an
   * instance of it to native code.
   */
  public final static native void SwigContactList_Add(long jarg1, SwigContactList jarg1_, long jarg2, SwigContact jarg2_);
  public final static native long SwigContactList_Count(long jarg1, SwigContactList jarg1_);
  public final static native long SwigContactList_Get(long jarg1, SwigContactList jarg1_, int jarg2);
  public final static native long new_SwigContactList();
  public final static native void delete_SwigContactList(long jarg1);
  /**
   * CPIKContact can be built empty or from a SwigContact address plus proxy, and it exposes
   * read-only getters for the same fields.
   */
  public final static native double CPIKContact_GetLatitude(long jarg1, CPIKContact jarg1_);
  public final static native double CPIKContact_GetLongitude(long jarg1, CPIKContact jarg1_);
  public final static native long new_CPIKContact__SWIG_0();
  public final static native long new_CPIKContact__SWIG_1(long jarg1, SwigContact jarg1_);
  public final static native void delete_CPIKContact(long jarg1);
  public final static native String CPIKContact_GetCity(long jarg1, CPIKContact jarg1_);
  public final static native String CPIKContact_GetCountry(long jarg1, CPIKContact jarg1_);
  public final static native String CPIKContact_GetEmailAddress(long jarg1, CPIKContact jarg1_);
  public final static native String CPIKContact_GetName(long jarg1, CPIKContact jarg1_);
  public final static native String CPIKContact_GetPhoneNumber(long jarg1, CPIKContact jarg1_);
  public final static native String CPIKContact_GetPostalCode(long jarg1, CPIKContact jarg1_);
  public final static native String CPIKContact_GetState(long jarg1, CPIKContact jarg1_);
  public final static native String CPIKContact_GetStreetAddress(long jarg1, CPIKContact jarg1_);
  /**
   * Map stop fields are read only and include a county and a destination flag that the favorite
   * type lacks.
   */
  public final static native double SwigMapStop_GetLatitude(long jarg1, SwigMapStop jarg1_);
  public final static native double SwigMapStop_GetLongitude(long jarg1, SwigMapStop jarg1_);
  public final static native String SwigMapStop_GetName(long jarg1, SwigMapStop jarg1_);
  public final static native String SwigMapStop_GetAddress(long jarg1, SwigMapStop jarg1_);
  public final static native String SwigMapStop_GetCity(long jarg1, SwigMapStop jarg1_);
  public final static native String SwigMapStop_GetState(long jarg1, SwigMapStop jarg1_);
  public final static native String SwigMapStop_GetCountry(long jarg1, SwigMapStop jarg1_);
  public final static native String SwigMapStop_GetZip(long jarg1, SwigMapStop jarg1_);
  public final static native String SwigMapStop_GetCounty(long jarg1, SwigMapStop jarg1_);
  public final static native boolean SwigMapStop_GetIsDestination(long jarg1, SwigMapStop jarg1_);
  /**
   * Returns an address for the map stop viewed as its parent type, for use where that parent is
   * expected.
   */
  public final static native long SwigMapStop_SWIGUpcast(long jarg1);
  public final static native long new_SwigMapStop(long jarg1);
  public final static native void delete_SwigMapStop(long jarg1);
  /**
   * The alert list follows the shared list pattern used by the other list types.
   */
  public final static native void SwigAlertList_Add(long jarg1, SwigAlertList jarg1_, long jarg2, SwigAlert jarg2_);
  public final static native long SwigAlertList_Count(long jarg1, SwigAlertList jarg1_);
  public final static native long SwigAlertList_Get(long jarg1, SwigAlertList jarg1_, int jarg2);
  public final static native long new_SwigAlertList();
  public final static native void delete_SwigAlertList(long jarg1);
  /**
   * Alert values come straight from native code. The type ID and heading are ints, and the
   * distances and coordinates are doubles.
   */
  public final static native int SwigAlert_GetTypeId(long jarg1, SwigAlert jarg1_);
  public final static native double SwigAlert_GetLatitude(long jarg1, SwigAlert jarg1_);
  public final static native double SwigAlert_GetLongitude(long jarg1, SwigAlert jarg1_);
  public final static native String SwigAlert_GetDescription(long jarg1, SwigAlert jarg1_);
  public final static native int SwigAlert_GetHeading(long jarg1, SwigAlert jarg1_);
  public final static native double SwigAlert_GetDistanceAway(long jarg1, SwigAlert jarg1_);
  public final static native double SwigAlert_GetDistanceOffRoute(long jarg1, SwigAlert jarg1_);
  public final static native double SwigAlert_GetDistanceToDestination(long jarg1, SwigAlert jarg1_);
  /**
   * An alert is built from a single native address.
   */
  public final static native long new_SwigAlert(long jarg1);
  public final static native void delete_SwigAlert(long jarg1);
  /**
   * The single-search error values are supplied by native code, so the Java side never hardcodes
   * the numbers, and each call crosses into native code.
   */
  public final static native int SwigSingleSearchError_OK_get();
  public final static native int SwigSingleSearchError_FAILURE_GENERIC_get();
  public final static native int SwigSingleSearchError_FAILURE_CONNECT_get();
  public final static native int SwigSingleSearchError_FAILURE_WEBSERVICE_get();
  public final static native int SwigSingleSearchError_FAILURE_DATA_NOT_INSTALLED_LICENSED_get();
  public final static native int SwigSingleSearchError_FAILURE_DATA_NOT_AVAILABLE_FOR_RESULT_get();
  public final static native int SwigSingleSearchError_FAILURE_INVALID_JSON_get();
  public final static native int SwigSingleSearchError_FAILURE_INIT_get();
  /**
   * This list stores ints, not objects. Add and Get exchange int values directly, while Count
   * still returns a long.
   */
  public final static native int SwigPlaceErrorList_Get(long jarg1, SwigPlaceErrorList jarg1_, int jarg2);
  public final static native long SwigPlaceErrorList_Count(long jarg1, SwigPlaceErrorList jarg1_);
  public final static native void SwigPlaceErrorList_Add(long jarg1, SwigPlaceErrorList jarg1_, int jarg2);
  public final static native long new_SwigPlaceErrorList();
  public final static native void delete_SwigPlaceErrorList(long jarg1);
  /**
   * The place error values, like the others, are read from native code on each call.
   */
  public final static native int SwigPlaceError_PARSE_STATEONLY_get();
  public final static native int SwigPlaceError_PARSE_BADZIP_get();
  public final static native int SwigPlaceError_PARSE_NOTOKEN_get();
  public final static native int SwigPlaceError_CALC_BADSPLC_get();
  public final static native int SwigPlaceError_CALC_BADCITY_get();
  public final static native int SwigPlaceError_CALC_BADZIP_get();
  public final static native int SwigPlaceError_CALC_BADSTATE_get();
  public final static native int SwigPlaceError_CALC_CITYZIP_get();
  public final static native int SwigPlaceError_CALC_STATEZIP_get();
  public final static native int SwigPlaceError_CALC_NOZIPS_get();
  public final static native int SwigPlaceError_CALC_POBOXNOADDR_get();
  public final static native int SwigPlaceError_CALC_NOEXACT_get();
  public final static native int SwigPlaceError_CALC_DIFFADDRLATLONG_get();
  public final static native int SwigPlaceError_CALC_NOGRIDS_get();
  /**
   * This list uses the same int-valued pattern as the place error list.
   */
  public final static native int SwigAddressErrorList_Get(long jarg1, SwigAddressErrorList jarg1_, int jarg2);
  public final static native long SwigAddressErrorList_Count(long jarg1, SwigAddressErrorList jarg1_);
  public final static native void SwigAddressErrorList_Add(long jarg1, SwigAddressErrorList jarg1_, int jarg2);
  public final static native long new_SwigAddressErrorList();
  public final static native void delete_SwigAddressErrorList(long jarg1);
  /**
   * The address error values are read from native code, one getter per value.
   */
  public final static native int SwigAddressError_PARSE_INVALID_get();
  public final static native int SwigAddressError_PARSE_NONAME_get();
  public final static native int SwigAddressError_PARSE_NONUM_get();
  public final static native int SwigAddressError_PARSE_NOTOKEN_get();
  public final static native int SwigAddressError_CALC_AFXNOINPUT_get();
  public final static native int SwigAddressError_CALC_AFXNODATA_get();
  public final static native int SwigAddressError_CALC_AFXPARITY_get();
  public final static native int SwigAddressError_CALC_AFXNOMATCH_get();
  public final static native int SwigAddressError_CALC_AFXBAD_get();
  public final static native int SwigAddressError_CALC_NUMUNKNOWN_get();
  public final static native int SwigAddressError_CALC_NUMRANGE_get();
  public final static native int SwigAddressError_CALC_NUMPAR_get();
  public final static native int SwigAddressError_CALC_NAMEMATCH_get();
  public final static native int SwigAddressError_CALC_NAMESPELL_get();
  public final static native int SwigAddressError_CALC_NAMESPELL_1_get();
  public final static native int SwigAddressError_CALC_NAMESPELL_2_get();
  public final static native int SwigAddressError_CALC_NAMESPELL_3_get();
  public final static native int SwigAddressError_CALC_TYPBAD_get();
  public final static native int SwigAddressError_CALC_ZIPMATCH_get();
  public final static native int SwigAddressError_CALC_ZIPCENT_get();
  public final static native int SwigAddressError_CALC_MULTOK_get();
  /**
   * The category ID list is the only list whose Count returns an int, so no narrowing is needed
   * before calling Get.
   */
  public final static native int SwigPOICategoryIDList_Get(long jarg1, SwigPOICategoryIDList jarg1_, int jarg2);
  public final static native int SwigPOICategoryIDList_Count(long jarg1, SwigPOICategoryIDList jarg1_);
  public final static native void SwigPOICategoryIDList_Add(long jarg1, SwigPOICategoryIDList jarg1_, int jarg2);
  public final static native long new_SwigPOICategoryIDList();
  public final static native void delete_SwigPOICategoryIDList(long jarg1);

  /**
   * Private, so the only caller is the static block below.
   */
  private final static native void swig_module_init();
  static {
    swig_module_init();
  }
}
