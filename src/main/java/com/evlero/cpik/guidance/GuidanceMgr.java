/*
 * Wraps the native guidance manager and exposes only the flow traffic switch and its query. Each
 * method passes the address and this proxy to a guidance_moduleJNI native. delete frees the
 * manager only when this proxy owns it.
 */
package com.evlero.cpik.guidance;

/** Proxy of the native GuidanceMgr; holds its native address and calls the module natives. */
public class GuidanceMgr {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public GuidanceMgr(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(GuidanceMgr obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Clears ownership before the native free and zeroes the address, so a later finalize or a
   * second delete does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        guidance_moduleJNI.delete_GuidanceMgr(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void EnableFlowTraffic(boolean enable) {
    guidance_moduleJNI.GuidanceMgr_EnableFlowTraffic(swigCPtr, this, enable);
  }

  public boolean IsFlowTrafficEnabled() {
    return guidance_moduleJNI.GuidanceMgr_IsFlowTrafficEnabled(swigCPtr, this);
  }
}
