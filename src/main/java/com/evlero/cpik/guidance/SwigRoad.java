/*
 * Wraps one native road record and exposes its attributes: the address range, car and truck speed
 * limits, place and country names, regional settings, truck restrictions, road class and size
 * limits. Each getter is a fresh native call on the stored address, and no value is cached.
 * Scalars come back as Java primitives or strings, class and subclass come back as trip-package
 * enums, and the three list getters return new proxies that own their native objects.
 */
package com.evlero.cpik.guidance;

import com.evlero.cpik.trip.ESwigRoadClass;
import com.evlero.cpik.trip.ESwigRoadSubClass;
import com.evlero.cpik.trip.SwigHazmatList;
import com.evlero.cpik.trip.SwigVehicleList;

/** Proxy of the native SwigRoad; holds its native address and calls the module natives. */
public class SwigRoad {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public SwigRoad(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SwigRoad obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      // The native delete runs only for an owned address, and ownership is cleared first, so
      // repeated delete() calls and the finalizer reach delete_SwigRoad at most once.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        guidance_moduleJNI.delete_SwigRoad(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public int GetMinimumAddress() {
    return guidance_moduleJNI.SwigRoad_GetMinimumAddress(swigCPtr, this);
  }

  public int GetMaximumAddress() {
    return guidance_moduleJNI.SwigRoad_GetMaximumAddress(swigCPtr, this);
  }

  /**
   * The car and truck limits come from separate native calls, so there is one call for each value
   * a caller reads.
   */
  public int GetSpeedLimit() {
    return guidance_moduleJNI.SwigRoad_GetSpeedLimit(swigCPtr, this);
  }

  public int GetTruckSpeedLimit() {
    return guidance_moduleJNI.SwigRoad_GetTruckSpeedLimit(swigCPtr, this);
  }

  public boolean GetIsUrban() {
    return guidance_moduleJNI.SwigRoad_GetIsUrban(swigCPtr, this);
  }

  public boolean GetHasToll() {
    return guidance_moduleJNI.SwigRoad_GetHasToll(swigCPtr, this);
  }

  public String GetRoadName() {
    return guidance_moduleJNI.SwigRoad_GetRoadName(swigCPtr, this);
  }

  public String GetState() {
    return guidance_moduleJNI.SwigRoad_GetState(swigCPtr, this);
  }

  public String GetRegion() {
    return guidance_moduleJNI.SwigRoad_GetRegion(swigCPtr, this);
  }

  public String GetCity() {
    return guidance_moduleJNI.SwigRoad_GetCity(swigCPtr, this);
  }

  public String GetZip() {
    return guidance_moduleJNI.SwigRoad_GetZip(swigCPtr, this);
  }

  public String GetCountry() {
    return guidance_moduleJNI.SwigRoad_GetCountry(swigCPtr, this);
  }

  public String GetCountryInLang() {
    return guidance_moduleJNI.SwigRoad_GetCountryInLang(swigCPtr, this);
  }

  public String GetCountryAbbrev() {
    return guidance_moduleJNI.SwigRoad_GetCountryAbbrev(swigCPtr, this);
  }

  /**
   * Drive side and distance units come back as raw ints, not enums like road class, so the caller
   * interprets the codes itself.
   */
  public int GetDriveSide() {
    return guidance_moduleJNI.SwigRoad_GetDriveSide(swigCPtr, this);
  }

  public String GetCurrency() {
    return guidance_moduleJNI.SwigRoad_GetCurrency(swigCPtr, this);
  }

  public int GetDistanceUnits() {
    return guidance_moduleJNI.SwigRoad_GetDistanceUnits(swigCPtr, this);
  }

  public String GetLanguage() {
    return guidance_moduleJNI.SwigRoad_GetLanguage(swigCPtr, this);
  }

  public String GetSpeedInfo() {
    return guidance_moduleJNI.SwigRoad_GetSpeedInfo(swigCPtr, this);
  }

  /**
   * Address 0 gives null. Any other address is wrapped with ownership true, so
   * delete_SwigRouteNumberList runs when that proxy is deleted or finalized. Each call creates a
   * separate proxy.
   */
  public SwigRouteNumberList GetRouteNumbers() {
    long cPtr = guidance_moduleJNI.SwigRoad_GetRouteNumbers(swigCPtr, this);
    return (cPtr == 0) ? null : new SwigRouteNumberList(cPtr, true);
  }

  /**
   * Wrapped the same owning way as GetRouteNumbers, except that the proxy type comes from the trip
   * package, so the delete it triggers is that type's own.
   */
  public SwigVehicleList GetVehicleTypes() {
    long cPtr = guidance_moduleJNI.SwigRoad_GetVehicleTypes(swigCPtr, this);
    return (cPtr == 0) ? null : new SwigVehicleList(cPtr, true);
  }

  public boolean GetIsInNationalNetwork() {
    return guidance_moduleJNI.SwigRoad_GetIsInNationalNetwork(swigCPtr, this);
  }

  public boolean GetCommercialProhibited() {
    return guidance_moduleJNI.SwigRoad_GetCommercialProhibited(swigCPtr, this);
  }

  public boolean GetIsTruckDesignated() {
    return guidance_moduleJNI.SwigRoad_GetIsTruckDesignated(swigCPtr, this);
  }

  public boolean GetIsStateOversized() {
    return guidance_moduleJNI.SwigRoad_GetIsStateOversized(swigCPtr, this);
  }

  public boolean GetPropaneRestricted() {
    return guidance_moduleJNI.SwigRoad_GetPropaneRestricted(swigCPtr, this);
  }

  public boolean GetTrailersForbidden() {
    return guidance_moduleJNI.SwigRoad_GetTrailersForbidden(swigCPtr, this);
  }

  public boolean GetOversizedAccess() {
    return guidance_moduleJNI.SwigRoad_GetOversizedAccess(swigCPtr, this);
  }

  public boolean GetOvertakingProhibited() {
    return guidance_moduleJNI.SwigRoad_GetOvertakingProhibited(swigCPtr, this);
  }

  public boolean GetIsUnnamedRoad() {
    return guidance_moduleJNI.SwigRoad_GetIsUnnamedRoad(swigCPtr, this);
  }

  /**
   * The native int is converted through ESwigRoadClass.swigToEnum on every call, and the subclass
   * getter below works the same way.
   */
  public ESwigRoadClass GetRoadClass() {
    return ESwigRoadClass.swigToEnum(guidance_moduleJNI.SwigRoad_GetRoadClass(swigCPtr, this));
  }

  public ESwigRoadSubClass GetRoadSubClass() {
    return ESwigRoadSubClass.swigToEnum(guidance_moduleJNI.SwigRoad_GetRoadSubClass(swigCPtr, this));
  }

  /**
   * Owning wrap with null for address 0, as with the other two list getters.
   */
  public SwigHazmatList GetHazmatList() {
    long cPtr = guidance_moduleJNI.SwigRoad_GetHazmatList(swigCPtr, this);
    return (cPtr == 0) ? null : new SwigHazmatList(cPtr, true);
  }

  /**
   * The five size limits are returned as short, so every value a caller sees lies between -32768
   * and 32767.
   */
  public short GetHeight() {
    return guidance_moduleJNI.SwigRoad_GetHeight(swigCPtr, this);
  }

  public short GetWeight() {
    return guidance_moduleJNI.SwigRoad_GetWeight(swigCPtr, this);
  }

  public short GetLength() {
    return guidance_moduleJNI.SwigRoad_GetLength(swigCPtr, this);
  }

  public short GetWidth() {
    return guidance_moduleJNI.SwigRoad_GetWidth(swigCPtr, this);
  }

  public short GetWeightPerAxle() {
    return guidance_moduleJNI.SwigRoad_GetWeightPerAxle(swigCPtr, this);
  }
}
