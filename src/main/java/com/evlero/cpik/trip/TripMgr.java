/*
 * Proxies the native trip manager. Stops are added as a SwigStopList with a purpose and a route
 * flag, the current stops are read back as a new list, and routing profiles are counted, named by
 * index or deleted by name.
 */
package com.evlero.cpik.trip;

/** Proxy of the native TripMgr; holds its native address and calls the module natives. */
public class TripMgr {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  /**
   * The only constructor takes an existing address, so a TripMgr always wraps a native object
   * created elsewhere.
   */
  public TripMgr(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(TripMgr obj) {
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
        trip_moduleJNI.delete_TripMgr(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * purpose must not be null because its swigValue() is read; a null stop list goes to native code
   * as address 0.
   */
  public void AddStops(ESwigAddStopPurpose purpose, SwigStopList stops, boolean calculateRoute) {
    trip_moduleJNI.TripMgr_AddStops(swigCPtr, this, purpose.swigValue(), SwigStopList.getCPtr(stops), stops, calculateRoute);
  }

  public SwigStopList GetStopList() {
    long cPtr = trip_moduleJNI.TripMgr_GetStopList(swigCPtr, this);
    // A zero address becomes null. Any other address is wrapped as an owning SwigStopList that the
    // caller frees with delete or leaves to finalization.
    return (cPtr == 0) ? null : new SwigStopList(cPtr, true);
  }

  public void RemoveAllStops() {
    trip_moduleJNI.TripMgr_RemoveAllStops(swigCPtr, this);
  }

  public boolean DeleteRoutingProfile(String name) {
    return trip_moduleJNI.TripMgr_DeleteRoutingProfile(swigCPtr, this, name);
  }

  public int GetRoutingProfileCount() {
    return trip_moduleJNI.TripMgr_GetRoutingProfileCount(swigCPtr, this);
  }

  /**
   * The native side alone checks the index against GetRoutingProfileCount.
   */
  public String GetRoutingProfileName(int index) {
    return trip_moduleJNI.TripMgr_GetRoutingProfileName(swigCPtr, this, index);
  }
}
