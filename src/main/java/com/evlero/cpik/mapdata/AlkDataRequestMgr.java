/*
 * Wraps a native data-request manager by its address and ownership flag, and exposes only address
 * lookup and release.
 */
package com.evlero.cpik.mapdata;

/** Proxy of the native AlkDataRequestMgr; holds its native address and calls the module natives. */
public class AlkDataRequestMgr {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public AlkDataRequestMgr(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(AlkDataRequestMgr obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Frees the native object only if this proxy owns it, then zeroes the address, so repeated calls
   * and finalize do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        mapdata_moduleJNI.delete_AlkDataRequestMgr(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
}
