/*
 * Wraps a native list of lanes. Count reads its size, and Get reads one element, which comes back
 * as a new SwigLaneInfo proxy that does not own its address.
 */
package com.evlero.cpik.guidance;

/** Proxy of the native SwigLaneInfoList; holds its native address and calls the module natives. */
public class SwigLaneInfoList {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public SwigLaneInfoList(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SwigLaneInfoList obj) {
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
        guidance_moduleJNI.delete_SwigLaneInfoList(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public long Count() {
    return guidance_moduleJNI.SwigLaneInfoList_Count(swigCPtr, this);
  }

  public SwigLaneInfo Get(int i) {
    long cPtr = guidance_moduleJNI.SwigLaneInfoList_Get(swigCPtr, this, i);
    // Address 0 gives null. Any other address gives a new proxy built with ownership false, so
    // calling delete() on that element never reaches delete_SwigLaneInfo, and each call returns a
    // separate Java object.
    return (cPtr == 0) ? null : new SwigLaneInfo(cPtr, false);
  }
}
