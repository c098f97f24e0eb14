/*
 * Proxies a native list of stops: Add passes a stop by address, Count and Get read it back. Every
 * stop returned by Get is wrapped as a new owning proxy.
 */
package com.evlero.cpik.trip;

/** Proxy of the native SwigStopList; holds its native address and calls the module natives. */
public class SwigStopList {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public SwigStopList(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SwigStopList obj) {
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
        trip_moduleJNI.delete_SwigStopList(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public SwigStopList() {
    this(trip_moduleJNI.new_SwigStopList(), true);
  }

  public void Add(SwigStop stop) {
    // The stop's address and the proxy object go to native code; a null stop is sent as address 0.
    trip_moduleJNI.SwigStopList_Add(swigCPtr, this, SwigStop.getCPtr(stop), stop);
  }

  public long Count() {
    return trip_moduleJNI.SwigStopList_Count(swigCPtr, this);
  }

  /**
   * Count returns a long while the index here is an int; the native side alone decides which
   * indexes are valid.
   */
  public SwigStop Get(int i) {
    long cPtr = trip_moduleJNI.SwigStopList_Get(swigCPtr, this, i);
    // Address 0 maps to null. Otherwise a new proxy is created with ownership, so its delete calls
    // delete_SwigStop for that address.
    return (cPtr == 0) ? null : new SwigStop(cPtr, true);
  }
}
