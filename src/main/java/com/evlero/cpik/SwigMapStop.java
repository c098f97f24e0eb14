/*
 * Read-only wrapper over a native map stop. Every getter forwards the stored address and this
 * proxy to a copilot_moduleJNI native and returns the stop's coordinates, address parts or
 * destination flag. No constructor here allocates a native object. Instances are built from an
 * address plus an ownership flag, and delete frees the native object only when that flag was true.
 */
package com.evlero.cpik;

/** Proxy of the native SwigMapStop; holds its native address and calls the module natives. */
public class SwigMapStop {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public SwigMapStop(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SwigMapStop obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * The address is zeroed whether or not this proxy owned the object, so getters called afterwards
   * pass 0 to the natives.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        copilot_moduleJNI.delete_SwigMapStop(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public double GetLatitude() {
    return copilot_moduleJNI.SwigMapStop_GetLatitude(swigCPtr, this);
  }

  public double GetLongitude() {
    return copilot_moduleJNI.SwigMapStop_GetLongitude(swigCPtr, this);
  }

  public String GetName() {
    return copilot_moduleJNI.SwigMapStop_GetName(swigCPtr, this);
  }

  public String GetAddress() {
    return copilot_moduleJNI.SwigMapStop_GetAddress(swigCPtr, this);
  }

  public String GetCity() {
    return copilot_moduleJNI.SwigMapStop_GetCity(swigCPtr, this);
  }

  public String GetState() {
    return copilot_moduleJNI.SwigMapStop_GetState(swigCPtr, this);
  }

  public String GetCountry() {
    return copilot_moduleJNI.SwigMapStop_GetCountry(swigCPtr, this);
  }

  public String GetZip() {
    return copilot_moduleJNI.SwigMapStop_GetZip(swigCPtr, this);
  }

  public String GetCounty() {
    return copilot_moduleJNI.SwigMapStop_GetCounty(swigCPtr, this);
  }

  public boolean GetIsDestination() {
    return copilot_moduleJNI.SwigMapStop_GetIsDestination(swigCPtr, this);
  }
}
