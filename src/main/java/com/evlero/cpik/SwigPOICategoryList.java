/*
 * Stores the address of a native list of POI categories and provides no accessors. getCPtr lends
 * that address to native calls, mapping null to 0. An owning proxy releases the native list once,
 * through delete or finalize.
 */
package com.evlero.cpik;

/** Proxy of the native SwigPOICategoryList; holds its native address and calls the module natives. */
public class SwigPOICategoryList {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public SwigPOICategoryList(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SwigPOICategoryList obj) {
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
        copilot_moduleJNI.delete_SwigPOICategoryList(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
}
