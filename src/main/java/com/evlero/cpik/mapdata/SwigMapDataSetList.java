/*
 * Holds the native address of a map data set list and frees it once, on delete or finalization,
 * only when this proxy owns it.
 */
package com.evlero.cpik.mapdata;

/** Proxy of the native SwigMapDataSetList; holds its native address and calls the module natives. */
public class SwigMapDataSetList {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public SwigMapDataSetList(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * A null proxy yields address 0, which is the value natives receive for a missing list.
   */
  public static long getCPtr(SwigMapDataSetList obj) {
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
        mapdata_moduleJNI.delete_SwigMapDataSetList(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
}
