/*
 * Read-only wrapper over a native point of interest; SwigPOIList.Get hands out non-owning
 * instances of it. Each getter forwards the address and this proxy to a copilot_moduleJNI native
 * and returns text fields, coordinates, a category number or a distance. delete frees the native
 * object only when this proxy was created as its owner.
 */
package com.evlero.cpik;

/** Proxy of the native SwigPOI; holds its native address and calls the module natives. */
public class SwigPOI {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public SwigPOI(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SwigPOI obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * The ownership flag is cleared before the native free and the address is set to 0 afterwards,
   * so repeated calls are harmless.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        copilot_moduleJNI.delete_SwigPOI(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public String GetName() {
    return copilot_moduleJNI.SwigPOI_GetName(swigCPtr, this);
  }

  public String GetAddress() {
    return copilot_moduleJNI.SwigPOI_GetAddress(swigCPtr, this);
  }

  public String GetCity() {
    return copilot_moduleJNI.SwigPOI_GetCity(swigCPtr, this);
  }

  public String GetPostalCode() {
    return copilot_moduleJNI.SwigPOI_GetPostalCode(swigCPtr, this);
  }

  public String GetPhoneNumber() {
    return copilot_moduleJNI.SwigPOI_GetPhoneNumber(swigCPtr, this);
  }

  public String GetMisc() {
    return copilot_moduleJNI.SwigPOI_GetMisc(swigCPtr, this);
  }

  public double GetLatitude() {
    return copilot_moduleJNI.SwigPOI_GetLatitude(swigCPtr, this);
  }

  public double GetLongitude() {
    return copilot_moduleJNI.SwigPOI_GetLongitude(swigCPtr, this);
  }

  /**
   * The category is returned as a plain int, with no mapping to a Java type here.
   */
  public int GetCategoryID() {
    return copilot_moduleJNI.SwigPOI_GetCategoryID(swigCPtr, this);
  }

  public double GetDistance() {
    return copilot_moduleJNI.SwigPOI_GetDistance(swigCPtr, this);
  }
}
