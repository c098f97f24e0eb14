/*
 * Wraps a native favorite place so Java code can build one and read it back. The no-argument
 * constructor allocates a native object that this proxy owns. Each Set and Get passes the stored
 * address, together with this proxy, to a copilot_moduleJNI native. delete or finalize frees the
 * native object once. After delete the address is 0, and any later accessor passes 0 to the
 * natives.
 */
package com.evlero.cpik;

/** Proxy of the native SwigFavorite; holds its native address and calls the module natives. */
public class SwigFavorite {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public SwigFavorite(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SwigFavorite obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized, so an explicit delete and the finalizer cannot both free the object. Ownership
   * is cleared before the native free. The address is zeroed even for a proxy that does not own
   * the object, so a second call does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        copilot_moduleJNI.delete_SwigFavorite(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public SwigFavorite() {
    // Passes true, so this proxy owns the newly allocated native object and delete is what frees
    // it.
    this(copilot_moduleJNI.new_SwigFavorite__SWIG_0(), true);
  }

  /**
   * Each setter passes this proxy along with the address, which keeps the proxy reachable for the
   * whole native call so the finalizer cannot free the object midway.
   */
  public void SetName(String name) {
    copilot_moduleJNI.SwigFavorite_SetName(swigCPtr, this, name);
  }

  public void SetAddress(String address) {
    copilot_moduleJNI.SwigFavorite_SetAddress(swigCPtr, this, address);
  }

  public void SetCity(String city) {
    copilot_moduleJNI.SwigFavorite_SetCity(swigCPtr, this, city);
  }

  public void SetState(String state) {
    copilot_moduleJNI.SwigFavorite_SetState(swigCPtr, this, state);
  }

  public void SetPostalCode(String postalCode) {
    copilot_moduleJNI.SwigFavorite_SetPostalCode(swigCPtr, this, postalCode);
  }

  public void SetCountry(String country) {
    copilot_moduleJNI.SwigFavorite_SetCountry(swigCPtr, this, country);
  }

  /**
   * The type is a raw int and is forwarded unchanged; nothing on this side checks its range.
   */
  public void SetType(int type) {
    copilot_moduleJNI.SwigFavorite_SetType(swigCPtr, this, type);
  }

  public void SetLatitude(double latitude) {
    copilot_moduleJNI.SwigFavorite_SetLatitude(swigCPtr, this, latitude);
  }

  public void SetLongitude(double longitude) {
    copilot_moduleJNI.SwigFavorite_SetLongitude(swigCPtr, this, longitude);
  }

  public String GetName() {
    return copilot_moduleJNI.SwigFavorite_GetName(swigCPtr, this);
  }

  public String GetStreetAddress() {
    return copilot_moduleJNI.SwigFavorite_GetStreetAddress(swigCPtr, this);
  }

  public String GetCity() {
    return copilot_moduleJNI.SwigFavorite_GetCity(swigCPtr, this);
  }

  public String GetState() {
    return copilot_moduleJNI.SwigFavorite_GetState(swigCPtr, this);
  }

  public String GetCountry() {
    return copilot_moduleJNI.SwigFavorite_GetCountry(swigCPtr, this);
  }

  public String GetZipCode() {
    return copilot_moduleJNI.SwigFavorite_GetZipCode(swigCPtr, this);
  }

  public int GetType() {
    return copilot_moduleJNI.SwigFavorite_GetType__SWIG_0(swigCPtr, this);
  }

  public int GetLatitude() {
    return copilot_moduleJNI.SwigFavorite_GetLatitude(swigCPtr, this);
  }

  public int GetLongitude() {
    return copilot_moduleJNI.SwigFavorite_GetLongitude(swigCPtr, this);
  }
}
