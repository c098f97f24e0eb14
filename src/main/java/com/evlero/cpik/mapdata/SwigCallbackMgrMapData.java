/*
 * Receives map data callbacks from native code. The public constructor builds a native counterpart
 * and connects it to this Java object, so native events land on these methods, which subclasses
 * override. Methods that are not overridden forward to native code, choosing the entry by whether
 * the runtime class is exactly this one. swigCMemOwn records which side frees the native object.
 */
package com.evlero.cpik.mapdata;

/** Director proxy of the native SwigCallbackMgrMapData: native code calls back into the overriding Java methods. */
public class SwigCallbackMgrMapData {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  /**
   * Wraps an existing native address without connecting callbacks.
   */
  protected SwigCallbackMgrMapData(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SwigCallbackMgrMapData obj) {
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
        mapdata_moduleJNI.delete_SwigCallbackMgrMapData(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Ownership is cleared first so that delete only forgets the address and leaves the native
   * object alive.
   */
  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    mapdata_moduleJNI.SwigCallbackMgrMapData_change_ownership(this, swigCPtr, false);
  }

  /**
   * Java becomes the owner again, so a later delete or finalize frees the native object.
   */
  public void swigTakeOwnership() {
    swigCMemOwn = true;
    mapdata_moduleJNI.SwigCallbackMgrMapData_change_ownership(this, swigCPtr, true);
  }

  /**
   * Creates the native object before connecting, because director_connect needs its address and
   * the current ownership, which is true here.
   */
  public SwigCallbackMgrMapData() {
    this(mapdata_moduleJNI.new_SwigCallbackMgrMapData(), true);
    mapdata_moduleJNI.SwigCallbackMgrMapData_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

  public void sendOnMapDataupdate(SwigMapDataSet dataSet, int status) {
    // Passes the data set both as its native address and as the proxy; a null dataSet sends
    // address 0.
    if (getClass() == SwigCallbackMgrMapData.class) mapdata_moduleJNI.SwigCallbackMgrMapData_sendOnMapDataupdate(swigCPtr, this, SwigMapDataSet.getCPtr(dataSet), dataSet, status); else mapdata_moduleJNI.SwigCallbackMgrMapData_sendOnMapDataupdateSwigExplicitSwigCallbackMgrMapData(swigCPtr, this, SwigMapDataSet.getCPtr(dataSet), dataSet, status);
  }

  public int sendRegionQueryHook(SwigMapDataSetList mapDataSets) {
    // Returns the int from the chosen native entry unchanged; a subclass that overrides this
    // method computes its own answer instead.
    return (getClass() == SwigCallbackMgrMapData.class) ? mapdata_moduleJNI.SwigCallbackMgrMapData_sendRegionQueryHook(swigCPtr, this, SwigMapDataSetList.getCPtr(mapDataSets), mapDataSets) : mapdata_moduleJNI.SwigCallbackMgrMapData_sendRegionQueryHookSwigExplicitSwigCallbackMgrMapData(swigCPtr, this, SwigMapDataSetList.getCPtr(mapDataSets), mapDataSets);
  }

  public void sendOnMapSureOverrideSyncStarted() {
    if (getClass() == SwigCallbackMgrMapData.class) mapdata_moduleJNI.SwigCallbackMgrMapData_sendOnMapSureOverrideSyncStarted(swigCPtr, this); else mapdata_moduleJNI.SwigCallbackMgrMapData_sendOnMapSureOverrideSyncStartedSwigExplicitSwigCallbackMgrMapData(swigCPtr, this);
  }

  public void sendOnMapSureOverrideSyncFailed() {
    if (getClass() == SwigCallbackMgrMapData.class) mapdata_moduleJNI.SwigCallbackMgrMapData_sendOnMapSureOverrideSyncFailed(swigCPtr, this); else mapdata_moduleJNI.SwigCallbackMgrMapData_sendOnMapSureOverrideSyncFailedSwigExplicitSwigCallbackMgrMapData(swigCPtr, this);
  }

  public void sendOnMapSureOverrideSyncSuccess(int successful, int failed) {
    // Passes both counts straight through, with no check on their values.
    if (getClass() == SwigCallbackMgrMapData.class) mapdata_moduleJNI.SwigCallbackMgrMapData_sendOnMapSureOverrideSyncSuccess(swigCPtr, this, successful, failed); else mapdata_moduleJNI.SwigCallbackMgrMapData_sendOnMapSureOverrideSyncSuccessSwigExplicitSwigCallbackMgrMapData(swigCPtr, this, successful, failed);
  }

  public void sendOnReadyToDownloadInitialMapData() {
    if (getClass() == SwigCallbackMgrMapData.class) mapdata_moduleJNI.SwigCallbackMgrMapData_sendOnReadyToDownloadInitialMapData(swigCPtr, this); else mapdata_moduleJNI.SwigCallbackMgrMapData_sendOnReadyToDownloadInitialMapDataSwigExplicitSwigCallbackMgrMapData(swigCPtr, this);
  }

  public boolean isListenerAvailable() {
    return (getClass() == SwigCallbackMgrMapData.class) ? mapdata_moduleJNI.SwigCallbackMgrMapData_isListenerAvailable(swigCPtr, this) : mapdata_moduleJNI.SwigCallbackMgrMapData_isListenerAvailableSwigExplicitSwigCallbackMgrMapData(swigCPtr, this);
  }
}
