/*
 * Gives a read-only view of one native alert: every getter makes its own native call, so nothing
 * is cached and each read reflects the native object at that moment. Alerts taken from
 * SwigAlertList do not own their native object, so deleting them frees nothing.
 */
package com.evlero.cpik;

/** Proxy of the native SwigAlert; holds its native address and calls the module natives. */
public class SwigAlert {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public SwigAlert(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SwigAlert obj) {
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
        copilot_moduleJNI.delete_SwigAlert(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * The type id comes back as a raw int with no enum conversion, unlike the address errors.
   */
  public int GetTypeId() {
    return copilot_moduleJNI.SwigAlert_GetTypeId(swigCPtr, this);
  }

  public double GetLatitude() {
    return copilot_moduleJNI.SwigAlert_GetLatitude(swigCPtr, this);
  }

  public double GetLongitude() {
    return copilot_moduleJNI.SwigAlert_GetLongitude(swigCPtr, this);
  }

  public String GetDescription() {
    return copilot_moduleJNI.SwigAlert_GetDescription(swigCPtr, this);
  }

  public int GetHeading() {
    return copilot_moduleJNI.SwigAlert_GetHeading(swigCPtr, this);
  }

  public double GetDistanceAway() {
    return copilot_moduleJNI.SwigAlert_GetDistanceAway(swigCPtr, this);
  }

  public double GetDistanceOffRoute() {
    return copilot_moduleJNI.SwigAlert_GetDistanceOffRoute(swigCPtr, this);
  }

  public double GetDistanceToDestination() {
    return copilot_moduleJNI.SwigAlert_GetDistanceToDestination(swigCPtr, this);
  }
}
