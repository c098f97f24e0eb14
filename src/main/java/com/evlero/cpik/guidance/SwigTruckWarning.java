/*
 * Wraps one native truck warning and reads its description text and its distance through separate
 * native calls. When guidance_moduleJNI builds it for a listener, it is created with ownership
 * false, so its delete() only zeroes the stored address.
 */
package com.evlero.cpik.guidance;

/** Proxy of the native SwigTruckWarning; holds its native address and calls the module natives. */
public class SwigTruckWarning {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public SwigTruckWarning(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SwigTruckWarning obj) {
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
        guidance_moduleJNI.delete_SwigTruckWarning(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public String GetDescription() {
    return guidance_moduleJNI.SwigTruckWarning_GetDescription(swigCPtr, this);
  }

  /**
   * The distance comes back as a double, read fresh from the native object on each call.
   */
  public double GetDistance() {
    return guidance_moduleJNI.SwigTruckWarning_GetDistance(swigCPtr, this);
  }
}
