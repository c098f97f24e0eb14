/*
 * Proxies one native trip stop: the text fields, coordinates and destination flag are written and
 * read through paired setter and getter natives keyed by the stored address. Geocode hands the
 * stop, the geocode type and two error lists to native code and wraps the address it returns in a
 * new owning SwigStopList. Stops built with the public constructor own their native object, and
 * delete or finalization frees it once.
 */
package com.evlero.cpik.trip;

import com.evlero.cpik.SwigAddressErrorList;
import com.evlero.cpik.SwigPlaceErrorList;
import com.evlero.cpik.common.SwigGeocodeType;

/** Proxy of the native SwigStop; holds its native address and calls the module natives. */
public class SwigStop {
  /**
   * Native address of the stop; it is zero once deleted, and every later call passes that zero to
   * the natives.
   */
  private transient long swigCPtr;
  /**
   * True when this proxy must free the native stop; it is cleared just before the native delete.
   */
  protected transient boolean swigCMemOwn;

  public SwigStop(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SwigStop obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    // A second call finds the address zero and does nothing, so an explicit delete followed by
    // finalization is harmless.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        trip_moduleJNI.delete_SwigStop(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Allocates a fresh native stop that this proxy owns.
   */
  public SwigStop() {
    this(trip_moduleJNI.new_SwigStop(), true);
  }

  /**
   * Each setter sends the value with the stored address; none of them checks for null or for a
   * deleted stop on the Java side.
   */
  public void SetName(String name) {
    trip_moduleJNI.SwigStop_SetName(swigCPtr, this, name);
  }

  public void SetAddress(String address) {
    trip_moduleJNI.SwigStop_SetAddress(swigCPtr, this, address);
  }

  public void SetCity(String city) {
    trip_moduleJNI.SwigStop_SetCity(swigCPtr, this, city);
  }

  public void SetState(String state) {
    trip_moduleJNI.SwigStop_SetState(swigCPtr, this, state);
  }

  public void SetZip(String zip) {
    trip_moduleJNI.SwigStop_SetZip(swigCPtr, this, zip);
  }

  public void SetCountry(String country) {
    trip_moduleJNI.SwigStop_SetCountry(swigCPtr, this, country);
  }

  public void SetCounty(String county) {
    trip_moduleJNI.SwigStop_SetCounty(swigCPtr, this, county);
  }

  /**
   * Latitude and longitude travel as raw doubles; the Java side applies no range check.
   */
  public void SetLatitude(double latitude) {
    trip_moduleJNI.SwigStop_SetLatitude(swigCPtr, this, latitude);
  }

  public void SetLongitude(double longitude) {
    trip_moduleJNI.SwigStop_SetLongitude(swigCPtr, this, longitude);
  }

  public void SetIsDestination(boolean isDestination) {
    trip_moduleJNI.SwigStop_SetIsDestination(swigCPtr, this, isDestination);
  }

  /**
   * The getters return whatever the native call produces for the current address.
   */
  public String GetName() {
    return trip_moduleJNI.SwigStop_GetName(swigCPtr, this);
  }

  public String GetAddress() {
    return trip_moduleJNI.SwigStop_GetAddress(swigCPtr, this);
  }

  public String GetCity() {
    return trip_moduleJNI.SwigStop_GetCity(swigCPtr, this);
  }

  public String GetState() {
    return trip_moduleJNI.SwigStop_GetState(swigCPtr, this);
  }

  public String GetZip() {
    return trip_moduleJNI.SwigStop_GetZip(swigCPtr, this);
  }

  public String GetCountry() {
    return trip_moduleJNI.SwigStop_GetCountry(swigCPtr, this);
  }

  public String GetCounty() {
    return trip_moduleJNI.SwigStop_GetCounty(swigCPtr, this);
  }

  public double GetLatitude() {
    return trip_moduleJNI.SwigStop_GetLatitude(swigCPtr, this);
  }

  public double GetLongitude() {
    return trip_moduleJNI.SwigStop_GetLongitude(swigCPtr, this);
  }

  public boolean GetIsDestination() {
    return trip_moduleJNI.SwigStop_GetIsDestination(swigCPtr, this);
  }

  /**
   * geocodeType must not be null, since its swigValue() is read; null error lists go to the native
   * call as address 0.
   */
  public SwigStopList Geocode(SwigGeocodeType geocodeType, SwigPlaceErrorList placeErrors, SwigAddressErrorList addressErrors) {
    long cPtr = trip_moduleJNI.SwigStop_Geocode(swigCPtr, this, geocodeType.swigValue(), SwigPlaceErrorList.getCPtr(placeErrors), placeErrors, SwigAddressErrorList.getCPtr(addressErrors), addressErrors);
    // A zero address yields null instead of a proxy; any other address becomes a SwigStopList that
    // owns the result and frees it on delete.
    return (cPtr == 0) ? null : new SwigStopList(cPtr, true);
  }
}
