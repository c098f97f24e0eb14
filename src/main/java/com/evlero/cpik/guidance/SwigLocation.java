/*
 * Wraps one native position reading and exposes its coordinates, altitude, heading, speed,
 * timestamp, fix mode and satellite counts. Each value comes from its own native call on the
 * stored address and nothing is cached, so every getter reads the native object afresh.
 */
package com.evlero.cpik.guidance;

/** Proxy of the native SwigLocation; holds its native address and calls the module natives. */
public class SwigLocation {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public SwigLocation(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SwigLocation obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * After delete() the address is 0, and every getter below passes that 0 to its native call.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        guidance_moduleJNI.delete_SwigLocation(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public double GetLatitude() {
    return guidance_moduleJNI.SwigLocation_GetLatitude(swigCPtr, this);
  }

  public double GetLongitude() {
    return guidance_moduleJNI.SwigLocation_GetLongitude(swigCPtr, this);
  }

  public double GetAltitude() {
    return guidance_moduleJNI.SwigLocation_GetAltitude(swigCPtr, this);
  }

  public double GetHeading() {
    return guidance_moduleJNI.SwigLocation_GetHeading(swigCPtr, this);
  }

  public double GetSpeed() {
    return guidance_moduleJNI.SwigLocation_GetSpeed(swigCPtr, this);
  }

  public long GetTimeStamp() {
    return guidance_moduleJNI.SwigLocation_GetTimeStamp(swigCPtr, this);
  }

  /**
   * The native int goes through SwigGPSFixMode.swigToEnum. So 0, 1 and 2 become FixModeNone,
   * FixMode2D and FixMode3D, and any other value throws IllegalArgumentException.
   */
  public SwigGPSFixMode GetGPSFixMode() {
    return SwigGPSFixMode.swigToEnum(guidance_moduleJNI.SwigLocation_GetGPSFixMode(swigCPtr, this));
  }

  public int GetNumSatellites() {
    return guidance_moduleJNI.SwigLocation_GetNumSatellites(swigCPtr, this);
  }

  public int GetNumTrackedSatellites() {
    return guidance_moduleJNI.SwigLocation_GetNumTrackedSatellites(swigCPtr, this);
  }
}
