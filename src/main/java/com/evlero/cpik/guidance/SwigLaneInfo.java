/*
 * Wraps one native lane entry and reads its turn code, its lane marker and whether the lane should
 * be used. Both int codes are converted to enums on every call, and nothing is cached.
 */
package com.evlero.cpik.guidance;

/** Proxy of the native SwigLaneInfo; holds its native address and calls the module natives. */
public class SwigLaneInfo {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public SwigLaneInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SwigLaneInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * The lock means an explicit delete() and the finalizer see one ownership state, so
   * delete_SwigLaneInfo runs at most once for this proxy.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        guidance_moduleJNI.delete_SwigLaneInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public ESwigTurnCode GetTurnCode() {
    return ESwigTurnCode.swigToEnum(guidance_moduleJNI.SwigLaneInfo_GetTurnCode(swigCPtr, this));
  }

  public ESwigLaneMarker GetLaneMarker() {
    return ESwigLaneMarker.swigToEnum(guidance_moduleJNI.SwigLaneInfo_GetLaneMarker(swigCPtr, this));
  }

  public boolean ShouldUseThisLane() {
    return guidance_moduleJNI.SwigLaneInfo_ShouldUseThisLane(swigCPtr, this);
  }
}
