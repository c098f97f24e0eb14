/*
 * Wraps a native coordinate as a Java handle: it keeps the native address plus a flag saying
 * whether Java owns that memory, and each getter forwards the address to ui_moduleJNI. delete
 * frees the native object at most once and then zeroes the address.
 */
package com.evlero.cpik.ui;

/** Proxy of the native SwigCoordinate; holds its native address and calls the module natives. */
public class SwigCoordinate {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public SwigCoordinate(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * A null proxy maps to address 0.
   */
  public static long getCPtr(SwigCoordinate obj) {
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
        ui_moduleJNI.delete_SwigCoordinate(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public double GetLatitude() {
    return ui_moduleJNI.SwigCoordinate_GetLatitude(swigCPtr, this);
  }

  public double GetLongitude() {
    return ui_moduleJNI.SwigCoordinate_GetLongitude(swigCPtr, this);
  }
}
