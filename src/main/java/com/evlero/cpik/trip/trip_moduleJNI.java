/*
 * Declares the native functions that the trip proxies call. Each function takes the native address
 * of its object and, where it is an instance call, the owning proxy as well. Enumerations cross as
 * ints and objects as long addresses, with 0 standing for none. Constructors return a new address
 * and delete functions free one.
 */
package com.evlero.cpik.trip;

import com.evlero.cpik.SwigAddressErrorList;
import com.evlero.cpik.SwigPlaceErrorList;

/** Native entry points of the trip module; the proxies of this package call them. */
public class trip_moduleJNI {
  /**
   * These natives throw UnsatisfiedLinkError until the native library that implements them is
   * loaded.
   */
  public final static native void delete_SwigHazmatList(long jarg1);
  /**
   * The proxy is passed next to its address, which keeps it reachable during the call, so
   * finalization cannot free the native object while the call is still running.
   */
  public final static native long SwigHazmatList_Count(long jarg1, SwigHazmatList jarg1_);
  /**
   * Returns the raw enumeration integer; SwigHazmatList converts it with swigToEnum.
   */
  public final static native int SwigHazmatList_Get(long jarg1, SwigHazmatList jarg1_, int jarg2);
  public final static native void delete_SwigStop(long jarg1);
  /**
   * Returns the address of a newly allocated stop, which the calling proxy then owns.
   */
  public final static native long new_SwigStop();
  public final static native void SwigStop_SetName(long jarg1, SwigStop jarg1_, String jarg2);
  public final static native void SwigStop_SetAddress(long jarg1, SwigStop jarg1_, String jarg2);
  public final static native void SwigStop_SetCity(long jarg1, SwigStop jarg1_, String jarg2);
  public final static native void SwigStop_SetState(long jarg1, SwigStop jarg1_, String jarg2);
  public final static native void SwigStop_SetZip(long jarg1, SwigStop jarg1_, String jarg2);
  public final static native void SwigStop_SetCountry(long jarg1, SwigStop jarg1_, String jarg2);
  public final static native void SwigStop_SetCounty(long jarg1, SwigStop jarg1_, String jarg2);
  public final static native void SwigStop_SetLatitude(long jarg1, SwigStop jarg1_, double jarg2);
  public final static native void SwigStop_SetLongitude(long jarg1, SwigStop jarg1_, double jarg2);
  public final static native void SwigStop_SetIsDestination(long jarg1, SwigStop jarg1_, boolean jarg2);
  public final static native String SwigStop_GetName(long jarg1, SwigStop jarg1_);
  public final static native String SwigStop_GetAddress(long jarg1, SwigStop jarg1_);
  public final static native String SwigStop_GetCity(long jarg1, SwigStop jarg1_);
  public final static native String SwigStop_GetState(long jarg1, SwigStop jarg1_);
  public final static native String SwigStop_GetZip(long jarg1, SwigStop jarg1_);
  public final static native String SwigStop_GetCountry(long jarg1, SwigStop jarg1_);
  public final static native String SwigStop_GetCounty(long jarg1, SwigStop jarg1_);
  public final static native double SwigStop_GetLatitude(long jarg1, SwigStop jarg1_);
  public final static native double SwigStop_GetLongitude(long jarg1, SwigStop jarg1_);
  public final static native boolean SwigStop_GetIsDestination(long jarg1, SwigStop jarg1_);
  /**
   * Takes the geocode type as an int and each error list as an address plus its proxy; the result
   * is a list address or 0.
   */
  public final static native long SwigStop_Geocode(long jarg1, SwigStop jarg1_, int jarg2, long jarg3, SwigPlaceErrorList jarg3_, long jarg4, SwigAddressErrorList jarg4_);
  public final static native void delete_SwigStopList(long jarg1);
  public final static native long new_SwigStopList();
  /**
   * The stop crosses as an address plus proxy, the same way as the list it is added to.
   */
  public final static native void SwigStopList_Add(long jarg1, SwigStopList jarg1_, long jarg2, SwigStop jarg2_);
  public final static native long SwigStopList_Count(long jarg1, SwigStopList jarg1_);
  /**
   * Returns the address of the element, or 0, which SwigStopList.Get maps to null.
   */
  public final static native long SwigStopList_Get(long jarg1, SwigStopList jarg1_, int jarg2);
  public final static native void delete_SwigVehicleList(long jarg1);
  public final static native long SwigVehicleList_Count(long jarg1, SwigVehicleList jarg1_);
  public final static native int SwigVehicleList_Get(long jarg1, SwigVehicleList jarg1_, int jarg2);
  public final static native void delete_TripMgr(long jarg1);
  /**
   * The purpose crosses as its enumeration integer and the stops as an address, with the route
   * flag as a plain boolean.
   */
  public final static native void TripMgr_AddStops(long jarg1, TripMgr jarg1_, int jarg2, long jarg3, SwigStopList jarg3_, boolean jarg4);
  /**
   * Returns a list address that SwigStopList wraps as an owner, or 0 for none.
   */
  public final static native long TripMgr_GetStopList(long jarg1, TripMgr jarg1_);
  public final static native void TripMgr_RemoveAllStops(long jarg1, TripMgr jarg1_);
  public final static native boolean TripMgr_DeleteRoutingProfile(long jarg1, TripMgr jarg1_, String jarg2);
  public final static native int TripMgr_GetRoutingProfileCount(long jarg1, TripMgr jarg1_);
  public final static native String TripMgr_GetRoutingProfileName(long jarg1, TripMgr jarg1_, int jarg2);
}
