/*
 * Keeps the address of a native list of POI category IDs and exposes none of its contents. getCPtr
 * passes the address to natives, or 0 for null. delete and finalize free the native list a single
 * time, provided this proxy owns it.
 */
package com.evlero.cpik;

/** Proxy of the native SwigPOICategoryIDList; holds its native address and calls the module natives. */
public class SwigPOICategoryIDList {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public SwigPOICategoryIDList(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SwigPOICategoryIDList obj) {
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
        copilot_moduleJNI.delete_SwigPOICategoryIDList(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
}
