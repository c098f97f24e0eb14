/*
 * Wraps one native over-speed report and reads the speed limit, the current speed and a truck flag
 * through separate native calls. delete() or finalize reaches delete_SwigOverSpeedLimitData only
 * while this proxy owns the address.
 */
package com.evlero.cpik.guidance;

/** Proxy of the native SwigOverSpeedLimitData; holds its native address and calls the module natives. */
public class SwigOverSpeedLimitData {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public SwigOverSpeedLimitData(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SwigOverSpeedLimitData obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // Ownership is dropped before the native call. If that call throws, a later delete() or
        // the finalizer will not call it again.
        swigCMemOwn = false;
        guidance_moduleJNI.delete_SwigOverSpeedLimitData(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public long GetSpeedLimit() {
    return guidance_moduleJNI.SwigOverSpeedLimitData_GetSpeedLimit(swigCPtr, this);
  }

  public long GetCurrentSpeed() {
    return guidance_moduleJNI.SwigOverSpeedLimitData_GetCurrentSpeed(swigCPtr, this);
  }

  public boolean GetIsTruck() {
    return guidance_moduleJNI.SwigOverSpeedLimitData_GetIsTruck(swigCPtr, this);
  }
}
