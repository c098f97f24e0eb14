/*
 * Wraps a native list of points of interest for reading. Count returns the number of elements, and
 * Get wraps the address of the element at the given index in a SwigPOI.
 */
package com.evlero.cpik;

/** Proxy of the native SwigPOIList; holds its native address and calls the module natives. */
public class SwigPOIList {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public SwigPOIList(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SwigPOIList obj) {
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
        copilot_moduleJNI.delete_SwigPOIList(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public long Count() {
    return copilot_moduleJNI.SwigPOIList_Count(swigCPtr, this);
  }

  public SwigPOI Get(int i) {
    long cPtr = copilot_moduleJNI.SwigPOIList_Get(swigCPtr, this, i);
    // Returns null when the native call yields address 0. Otherwise the element proxy is created
    // without ownership, so it never frees memory that belongs to the list.
    return (cPtr == 0) ? null : new SwigPOI(cPtr, false);
  }
}
