/*
 * Presents a native vehicle list as a count plus indexed reads, turning each native integer into
 * an ESwigVehicleType.
 */
package com.evlero.cpik.trip;

/** Proxy of the native SwigVehicleList; holds its native address and calls the module natives. */
public class SwigVehicleList {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public SwigVehicleList(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SwigVehicleList obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    // Native memory is released only when this proxy owns it, and the address is zeroed so a later
    // call frees nothing.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        trip_moduleJNI.delete_SwigVehicleList(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public long Count() {
    return trip_moduleJNI.SwigVehicleList_Count(swigCPtr, this);
  }

  /**
   * A native integer outside 0 to 3 makes swigToEnum throw IllegalArgumentException.
   */
  public ESwigVehicleType Get(int i) {
    return ESwigVehicleType.swigToEnum(trip_moduleJNI.SwigVehicleList_Get(swigCPtr, this, i));
  }
}
