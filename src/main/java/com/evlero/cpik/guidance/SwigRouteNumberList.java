/*
 * Wraps a native list of route-number strings. Count reads its size, and Get(i) reads the string
 * at index i through one native call per element.
 */
package com.evlero.cpik.guidance;

/** Proxy of the native SwigRouteNumberList; holds its native address and calls the module natives. */
public class SwigRouteNumberList {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public SwigRouteNumberList(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SwigRouteNumberList obj) {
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
        guidance_moduleJNI.delete_SwigRouteNumberList(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public long Count() {
    return guidance_moduleJNI.SwigRouteNumberList_Count(swigCPtr, this);
  }

  /**
   * Count returns long but the index is int, so a loop reads for (int i = 0; i < list.Count();
   * i++). Each call returns a Java String, not a proxy, so there is nothing to delete per element.
   */
  public String Get(int i) {
    return guidance_moduleJNI.SwigRouteNumberList_Get(swigCPtr, this, i);
  }
}
