/*
 * Wraps a native map image point with the same scheme as SwigCoordinate: a native address plus an
 * ownership flag, with every getter forwarding to ui_moduleJNI.
 */
package com.evlero.cpik.ui;

/** Proxy of the native SwigMapPointDrawerImage; holds its native address and calls the module natives. */
public class SwigMapPointDrawerImage {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public SwigMapPointDrawerImage(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SwigMapPointDrawerImage obj) {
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
        ui_moduleJNI.delete_SwigMapPointDrawerImage(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public int GetID() {
    return ui_moduleJNI.SwigMapPointDrawerImage_GetID(swigCPtr, this);
  }

  public SwigCoordinate GetLocationCoordinate() {
    long cPtr = ui_moduleJNI.SwigMapPointDrawerImage_GetLocationCoordinate(swigCPtr, this);
    // The coordinate is wrapped with ownership false, so deleting or finalizing it never frees
    // native memory. A zero address comes back as null.
    return (cPtr == 0) ? null : new SwigCoordinate(cPtr, false);
  }
}
