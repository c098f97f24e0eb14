/*
 * Wraps one native safety-camera record and reads whether it is showing, its distance from the
 * current position, its speed limit and its id, each through a separate native call. delete() or
 * finalize reaches delete_SwigSafetyCamInfo only while this proxy owns the address.
 */
package com.evlero.cpik.guidance;

/** Proxy of the native SwigSafetyCamInfo; holds its native address and calls the module natives. */
public class SwigSafetyCamInfo {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public SwigSafetyCamInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SwigSafetyCamInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // Clearing ownership before the native call keeps a second delete() from deleting the same
        // address again.
        swigCMemOwn = false;
        guidance_moduleJNI.delete_SwigSafetyCamInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public boolean IsShowing() {
    return guidance_moduleJNI.SwigSafetyCamInfo_IsShowing(swigCPtr, this);
  }

  public double DistanceFromCurrentPosition() {
    return guidance_moduleJNI.SwigSafetyCamInfo_DistanceFromCurrentPosition(swigCPtr, this);
  }

  public int SpeedLimit() {
    return guidance_moduleJNI.SwigSafetyCamInfo_SpeedLimit(swigCPtr, this);
  }

  public String GetID() {
    return guidance_moduleJNI.SwigSafetyCamInfo_GetID(swigCPtr, this);
  }
}
