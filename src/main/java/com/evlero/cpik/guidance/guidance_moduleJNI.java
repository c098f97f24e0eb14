/*
 * Declares every native function the guidance proxies call, plus static SwigDirector_ methods that
 * turn raw callback arguments into proxies for a SwigCallbackMgrGuidance listener. Getters take
 * the native address together with the proxy, delete functions take only the address, and the
 * constructor returns a new address as a long. The SwigDirector_ methods wrap incoming addresses
 * in proxies that do not own them and forward the call to the listener's overridable method. The
 * static initializer runs swig_module_init when the class is first initialized, before any other
 * method of this class can run.
 */
package com.evlero.cpik.guidance;

import com.evlero.cpik.trip.SwigStop;

/** Native entry points of the guidance module; the proxies of this package call them. */
public class guidance_moduleJNI {
  /**
   * The border-crossing getters read country names, currency, language and speed info as text, and
   * drive side and distance units as raw ints. SwigRoad reads the same kinds of values through its
   * own entry points.
   */
  public final static native void delete_SwigBorderCrossData(long jarg1);
  /**
   * The second argument is always the proxy itself. Passing it keeps the proxy reachable until the
   * native call returns, so its finalizer cannot hand the same address to the delete function in
   * the middle of the call.
   */
  public final static native String SwigBorderCrossData_GetCountry(long jarg1, SwigBorderCrossData jarg1_);
  public final static native String SwigBorderCrossData_GetCountryInLang(long jarg1, SwigBorderCrossData jarg1_);
  public final static native String SwigBorderCrossData_GetCountryAbbrev(long jarg1, SwigBorderCrossData jarg1_);
  public final static native int SwigBorderCrossData_GetDriveSide(long jarg1, SwigBorderCrossData jarg1_);
  public final static native String SwigBorderCrossData_GetCurrency(long jarg1, SwigBorderCrossData jarg1_);
  public final static native int SwigBorderCrossData_GetDistanceUnits(long jarg1, SwigBorderCrossData jarg1_);
  public final static native String SwigBorderCrossData_GetLanguage(long jarg1, SwigBorderCrossData jarg1_);
  public final static native String SwigBorderCrossData_GetSpeedInfo(long jarg1, SwigBorderCrossData jarg1_);
  /**
   * The ETA comes back as a single long count of milliseconds, while the travel time below comes
   * back as two separate ints.
   */
  public final static native void delete_SwigETAInfo(long jarg1);
  public final static native long SwigETAInfo_GetMillisecondsSinceEpoch(long jarg1, SwigETAInfo jarg1_);
  public final static native void delete_SwigETTInfo(long jarg1);
  public final static native int SwigETTInfo_getHours(long jarg1, SwigETTInfo jarg1_);
  public final static native int SwigETTInfo_getMinutes(long jarg1, SwigETTInfo jarg1_);
  /**
   * Itinerary distance comes back as a String, and the turn code as an int that the proxy converts
   * to ESwigTurnCode.
   */
  public final static native void delete_SwigItineraryInfo(long jarg1);
  public final static native String SwigItineraryInfo_GetInstruction(long jarg1, SwigItineraryInfo jarg1_);
  public final static native String SwigItineraryInfo_GetDistanceOnSegment(long jarg1, SwigItineraryInfo jarg1_);
  public final static native int SwigItineraryInfo_GetTurnCode(long jarg1, SwigItineraryInfo jarg1_);
  public final static native void delete_SwigLaneInfo(long jarg1);
  public final static native int SwigLaneInfo_GetTurnCode(long jarg1, SwigLaneInfo jarg1_);
  public final static native int SwigLaneInfo_GetLaneMarker(long jarg1, SwigLaneInfo jarg1_);
  public final static native boolean SwigLaneInfo_ShouldUseThisLane(long jarg1, SwigLaneInfo jarg1_);
  /**
   * Count returns long while Get takes an int index in jarg2. Get returns a raw element address,
   * which SwigLaneInfoList wraps without ownership, or turns into null when it is 0.
   */
  public final static native void delete_SwigLaneInfoList(long jarg1);
  public final static native long SwigLaneInfoList_Count(long jarg1, SwigLaneInfoList jarg1_);
  public final static native long SwigLaneInfoList_Get(long jarg1, SwigLaneInfoList jarg1_, int jarg2);
  public final static native void delete_SwigLocation(long jarg1);
  public final static native double SwigLocation_GetLatitude(long jarg1, SwigLocation jarg1_);
  public final static native double SwigLocation_GetLongitude(long jarg1, SwigLocation jarg1_);
  public final static native double SwigLocation_GetAltitude(long jarg1, SwigLocation jarg1_);
  public final static native double SwigLocation_GetHeading(long jarg1, SwigLocation jarg1_);
  public final static native double SwigLocation_GetSpeed(long jarg1, SwigLocation jarg1_);
  public final static native long SwigLocation_GetTimeStamp(long jarg1, SwigLocation jarg1_);
  /**
   * The fix mode crosses as an int, and SwigLocation converts it through
   * SwigGPSFixMode.swigToEnum, which throws for anything outside 0 to 2.
   */
  public final static native int SwigLocation_GetGPSFixMode(long jarg1, SwigLocation jarg1_);
  public final static native int SwigLocation_GetNumSatellites(long jarg1, SwigLocation jarg1_);
  public final static native int SwigLocation_GetNumTrackedSatellites(long jarg1, SwigLocation jarg1_);
  public final static native void delete_SwigOverSpeedLimitData(long jarg1);
  /**
   * Both speeds cross as long, while SwigRoad's limits below cross as int.
   */
  public final static native long SwigOverSpeedLimitData_GetSpeedLimit(long jarg1, SwigOverSpeedLimitData jarg1_);
  public final static native long SwigOverSpeedLimitData_GetCurrentSpeed(long jarg1, SwigOverSpeedLimitData jarg1_);
  public final static native boolean SwigOverSpeedLimitData_GetIsTruck(long jarg1, SwigOverSpeedLimitData jarg1_);
  public final static native void delete_SwigRoad(long jarg1);
  public final static native int SwigRoad_GetMinimumAddress(long jarg1, SwigRoad jarg1_);
  public final static native int SwigRoad_GetMaximumAddress(long jarg1, SwigRoad jarg1_);
  public final static native int SwigRoad_GetSpeedLimit(long jarg1, SwigRoad jarg1_);
  public final static native int SwigRoad_GetTruckSpeedLimit(long jarg1, SwigRoad jarg1_);
  public final static native boolean SwigRoad_GetIsUrban(long jarg1, SwigRoad jarg1_);
  public final static native boolean SwigRoad_GetHasToll(long jarg1, SwigRoad jarg1_);
  public final static native String SwigRoad_GetRoadName(long jarg1, SwigRoad jarg1_);
  public final static native String SwigRoad_GetState(long jarg1, SwigRoad jarg1_);
  public final static native String SwigRoad_GetRegion(long jarg1, SwigRoad jarg1_);
  public final static native String SwigRoad_GetCity(long jarg1, SwigRoad jarg1_);
  public final static native String SwigRoad_GetZip(long jarg1, SwigRoad jarg1_);
  public final static native String SwigRoad_GetCountry(long jarg1, SwigRoad jarg1_);
  public final static native String SwigRoad_GetCountryInLang(long jarg1, SwigRoad jarg1_);
  public final static native String SwigRoad_GetCountryAbbrev(long jarg1, SwigRoad jarg1_);
  public final static native int SwigRoad_GetDriveSide(long jarg1, SwigRoad jarg1_);
  public final static native String SwigRoad_GetCurrency(long jarg1, SwigRoad jarg1_);
  public final static native int SwigRoad_GetDistanceUnits(long jarg1, SwigRoad jarg1_);
  public final static native String SwigRoad_GetLanguage(long jarg1, SwigRoad jarg1_);
  public final static native String SwigRoad_GetSpeedInfo(long jarg1, SwigRoad jarg1_);
  /**
   * The route-number, vehicle-type and hazmat getters return raw addresses. SwigRoad wraps each
   * one in an owning proxy, so deleting those native objects goes through the Java proxies' delete
   * functions.
   */
  public final static native long SwigRoad_GetRouteNumbers(long jarg1, SwigRoad jarg1_);
  public final static native long SwigRoad_GetVehicleTypes(long jarg1, SwigRoad jarg1_);
  public final static native boolean SwigRoad_GetIsInNationalNetwork(long jarg1, SwigRoad jarg1_);
  public final static native boolean SwigRoad_GetCommercialProhibited(long jarg1, SwigRoad jarg1_);
  public final static native boolean SwigRoad_GetIsTruckDesignated(long jarg1, SwigRoad jarg1_);
  public final static native boolean SwigRoad_GetIsStateOversized(long jarg1, SwigRoad jarg1_);
  public final static native boolean SwigRoad_GetPropaneRestricted(long jarg1, SwigRoad jarg1_);
  public final static native boolean SwigRoad_GetTrailersForbidden(long jarg1, SwigRoad jarg1_);
  public final static native boolean SwigRoad_GetOversizedAccess(long jarg1, SwigRoad jarg1_);
  public final static native boolean SwigRoad_GetOvertakingProhibited(long jarg1, SwigRoad jarg1_);
  public final static native boolean SwigRoad_GetIsUnnamedRoad(long jarg1, SwigRoad jarg1_);
  /**
   * Road class and subclass cross as ints and are converted by the trip-package enums on the Java
   * side.
   */
  public final static native int SwigRoad_GetRoadClass(long jarg1, SwigRoad jarg1_);
  public final static native int SwigRoad_GetRoadSubClass(long jarg1, SwigRoad jarg1_);
  public final static native long SwigRoad_GetHazmatList(long jarg1, SwigRoad jarg1_);
  /**
   * The five size limits cross as short, which bounds every value between -32768 and 32767.
   */
  public final static native short SwigRoad_GetHeight(long jarg1, SwigRoad jarg1_);
  public final static native short SwigRoad_GetWeight(long jarg1, SwigRoad jarg1_);
  public final static native short SwigRoad_GetLength(long jarg1, SwigRoad jarg1_);
  public final static native short SwigRoad_GetWidth(long jarg1, SwigRoad jarg1_);
  public final static native short SwigRoad_GetWeightPerAxle(long jarg1, SwigRoad jarg1_);
  public final static native void delete_SwigRouteNumberList(long jarg1);
  public final static native long SwigRouteNumberList_Count(long jarg1, SwigRouteNumberList jarg1_);
  /**
   * Returns a Java String directly rather than an address, so no per-element proxy or delete is
   * involved.
   */
  public final static native String SwigRouteNumberList_Get(long jarg1, SwigRouteNumberList jarg1_, int jarg2);
  public final static native void delete_SwigSafetyCamInfo(long jarg1);
  public final static native boolean SwigSafetyCamInfo_IsShowing(long jarg1, SwigSafetyCamInfo jarg1_);
  public final static native double SwigSafetyCamInfo_DistanceFromCurrentPosition(long jarg1, SwigSafetyCamInfo jarg1_);
  public final static native int SwigSafetyCamInfo_SpeedLimit(long jarg1, SwigSafetyCamInfo jarg1_);
  public final static native String SwigSafetyCamInfo_GetID(long jarg1, SwigSafetyCamInfo jarg1_);
  public final static native void delete_SwigTruckWarning(long jarg1);
  public final static native String SwigTruckWarning_GetDescription(long jarg1, SwigTruckWarning jarg1_);
  public final static native double SwigTruckWarning_GetDistance(long jarg1, SwigTruckWarning jarg1_);
  public final static native void delete_SwigTurnInfo(long jarg1);
  public final static native String SwigTurnInfo_GetInstruction(long jarg1, SwigTurnInfo jarg1_);
  public final static native double SwigTurnInfo_GetDistanceToTurn(long jarg1, SwigTurnInfo jarg1_);
  public final static native int SwigTurnInfo_GetTurnCode(long jarg1, SwigTurnInfo jarg1_);
  /**
   * GuidanceMgr has a delete plus a flow-traffic switch, where jarg2 is the requested state, and a
   * query that returns the current state as a boolean.
   */
  public final static native void delete_GuidanceMgr(long jarg1);
  public final static native void GuidanceMgr_EnableFlowTraffic(long jarg1, GuidanceMgr jarg1_, boolean jarg2);
  public final static native boolean GuidanceMgr_IsFlowTrafficEnabled(long jarg1, GuidanceMgr jarg1_);
  public final static native void delete_SwigCallbackMgrGuidance(long jarg1);
  /**
   * Returns the address of a new native callback manager as a bare long. No proxy is created here,
   * so ownership of that address rests with whoever receives the long.
   */
  public final static native long new_SwigCallbackMgrGuidance();
  /**
   * Passes the Java object itself together with the native address and the mem_own and weak_global
   * flags, linking the two sides of one callback manager.
   */
  public final static native void SwigCallbackMgrGuidance_director_connect(SwigCallbackMgrGuidance obj, long cptr, boolean mem_own, boolean weak_global);
  /**
   * Passes take_or_release for that same link between the Java object and the native address.
   */
  public final static native void SwigCallbackMgrGuidance_change_ownership(SwigCallbackMgrGuidance obj, long cptr, boolean take_or_release);
  /**
   * From here to isListenerAvailable, every callback comes as a pair with identical arguments: the
   * plain name and a name ending in SwigExplicitSwigCallbackMgrGuidance. Only the native symbol
   * differs. Object arguments again carry both the raw address and the proxy.
   */
  public final static native void SwigCallbackMgrGuidance_sendTruckWarningCB(long jarg1, SwigCallbackMgrGuidance jarg1_, long jarg2, SwigTruckWarning jarg2_);
  public final static native void SwigCallbackMgrGuidance_sendTruckWarningCBSwigExplicitSwigCallbackMgrGuidance(long jarg1, SwigCallbackMgrGuidance jarg1_, long jarg2, SwigTruckWarning jarg2_);
  public final static native void SwigCallbackMgrGuidance_sendTurnInstructionEvent(long jarg1, SwigCallbackMgrGuidance jarg1_, long jarg2, SwigTurnInfo jarg2_);
  public final static native void SwigCallbackMgrGuidance_sendTurnInstructionEventSwigExplicitSwigCallbackMgrGuidance(long jarg1, SwigCallbackMgrGuidance jarg1_, long jarg2, SwigTurnInfo jarg2_);
  public final static native void SwigCallbackMgrGuidance_sendPositionUpdateEvent(long jarg1, SwigCallbackMgrGuidance jarg1_, long jarg2, SwigLocation jarg2_);
  public final static native void SwigCallbackMgrGuidance_sendPositionUpdateEventSwigExplicitSwigCallbackMgrGuidance(long jarg1, SwigCallbackMgrGuidance jarg1_, long jarg2, SwigLocation jarg2_);
  public final static native void SwigCallbackMgrGuidance_sendLaneAssistShowEvent(long jarg1, SwigCallbackMgrGuidance jarg1_, long jarg2, SwigLaneInfoList jarg2_);
  public final static native void SwigCallbackMgrGuidance_sendLaneAssistShowEventSwigExplicitSwigCallbackMgrGuidance(long jarg1, SwigCallbackMgrGuidance jarg1_, long jarg2, SwigLaneInfoList jarg2_);
  public final static native void SwigCallbackMgrGuidance_sendLaneAssistHideEvent(long jarg1, SwigCallbackMgrGuidance jarg1_);
  public final static native void SwigCallbackMgrGuidance_sendLaneAssistHideEventSwigExplicitSwigCallbackMgrGuidance(long jarg1, SwigCallbackMgrGuidance jarg1_);
  public final static native void SwigCallbackMgrGuidance_sendETAUpdated(long jarg1, SwigCallbackMgrGuidance jarg1_, long jarg2, SwigETAInfo jarg2_);
  public final static native void SwigCallbackMgrGuidance_sendETAUpdatedSwigExplicitSwigCallbackMgrGuidance(long jarg1, SwigCallbackMgrGuidance jarg1_, long jarg2, SwigETAInfo jarg2_);
  public final static native void SwigCallbackMgrGuidance_sendETTUpdated(long jarg1, SwigCallbackMgrGuidance jarg1_, long jarg2, SwigETTInfo jarg2_);
  public final static native void SwigCallbackMgrGuidance_sendETTUpdatedSwigExplicitSwigCallbackMgrGuidance(long jarg1, SwigCallbackMgrGuidance jarg1_, long jarg2, SwigETTInfo jarg2_);
  /**
   * The distance to the destination crosses as a plain double, with no proxy.
   */
  public final static native void SwigCallbackMgrGuidance_sendDistanceToDestinationUpdatedEvent(long jarg1, SwigCallbackMgrGuidance jarg1_, double jarg2);
  public final static native void SwigCallbackMgrGuidance_sendDistanceToDestinationUpdatedEventSwigExplicitSwigCallbackMgrGuidance(long jarg1, SwigCallbackMgrGuidance jarg1_, double jarg2);
  public final static native void SwigCallbackMgrGuidance_sendSafetyCamEvent(long jarg1, SwigCallbackMgrGuidance jarg1_, long jarg2, SwigSafetyCamInfo jarg2_);
  public final static native void SwigCallbackMgrGuidance_sendSafetyCamEventSwigExplicitSwigCallbackMgrGuidance(long jarg1, SwigCallbackMgrGuidance jarg1_, long jarg2, SwigSafetyCamInfo jarg2_);
  /**
   * The stop crosses as an address plus its trip-package proxy, and jarg3 is a separate boolean.
   */
  public final static native void SwigCallbackMgrGuidance_sendArrivedAtStopCB(long jarg1, SwigCallbackMgrGuidance jarg1_, long jarg2, SwigStop jarg2_, boolean jarg3);
  public final static native void SwigCallbackMgrGuidance_sendArrivedAtStopCBSwigExplicitSwigCallbackMgrGuidance(long jarg1, SwigCallbackMgrGuidance jarg1_, long jarg2, SwigStop jarg2_, boolean jarg3);
  public final static native void SwigCallbackMgrGuidance_sendOverSpeedLimitCB(long jarg1, SwigCallbackMgrGuidance jarg1_, long jarg2, SwigOverSpeedLimitData jarg2_);
  public final static native void SwigCallbackMgrGuidance_sendOverSpeedLimitCBSwigExplicitSwigCallbackMgrGuidance(long jarg1, SwigCallbackMgrGuidance jarg1_, long jarg2, SwigOverSpeedLimitData jarg2_);
  public final static native void SwigCallbackMgrGuidance_sendCrossedCountryBorderCB(long jarg1, SwigCallbackMgrGuidance jarg1_, long jarg2, SwigBorderCrossData jarg2_);
  public final static native void SwigCallbackMgrGuidance_sendCrossedCountryBorderCBSwigExplicitSwigCallbackMgrGuidance(long jarg1, SwigCallbackMgrGuidance jarg1_, long jarg2, SwigBorderCrossData jarg2_);
  public final static native void SwigCallbackMgrGuidance_sendTrafficInfoProcessedForCurrentRouteCB(long jarg1, SwigCallbackMgrGuidance jarg1_);
  public final static native void SwigCallbackMgrGuidance_sendTrafficInfoProcessedForCurrentRouteCBSwigExplicitSwigCallbackMgrGuidance(long jarg1, SwigCallbackMgrGuidance jarg1_);
  /**
   * The alternative-route callback takes one int. The speed-limit and road-class callbacks further
   * down each take two ints.
   */
  public final static native void SwigCallbackMgrGuidance_sendTrafficInfoProcessedForAltRouteCB(long jarg1, SwigCallbackMgrGuidance jarg1_, int jarg2);
  public final static native void SwigCallbackMgrGuidance_sendTrafficInfoProcessedForAltRouteCBSwigExplicitSwigCallbackMgrGuidance(long jarg1, SwigCallbackMgrGuidance jarg1_, int jarg2);
  public final static native void SwigCallbackMgrGuidance_sendSpeedLimitChangedCB(long jarg1, SwigCallbackMgrGuidance jarg1_, int jarg2, int jarg3);
  public final static native void SwigCallbackMgrGuidance_sendSpeedLimitChangedCBSwigExplicitSwigCallbackMgrGuidance(long jarg1, SwigCallbackMgrGuidance jarg1_, int jarg2, int jarg3);
  public final static native void SwigCallbackMgrGuidance_sendItineraryUpdatedEvent(long jarg1, SwigCallbackMgrGuidance jarg1_);
  public final static native void SwigCallbackMgrGuidance_sendItineraryUpdatedEventSwigExplicitSwigCallbackMgrGuidance(long jarg1, SwigCallbackMgrGuidance jarg1_);
  public final static native void SwigCallbackMgrGuidance_sendRoadClassChangedCB(long jarg1, SwigCallbackMgrGuidance jarg1_, int jarg2, int jarg3);
  public final static native void SwigCallbackMgrGuidance_sendRoadClassChangedCBSwigExplicitSwigCallbackMgrGuidance(long jarg1, SwigCallbackMgrGuidance jarg1_, int jarg2, int jarg3);
  /**
   * The only callback pair that returns a value.
   */
  public final static native boolean SwigCallbackMgrGuidance_isListenerAvailable(long jarg1, SwigCallbackMgrGuidance jarg1_);
  public final static native boolean SwigCallbackMgrGuidance_isListenerAvailableSwigExplicitSwigCallbackMgrGuidance(long jarg1, SwigCallbackMgrGuidance jarg1_);

  /**
   * Each SwigDirector_ method receives the listener as self, along with raw arguments. Every
   * address is wrapped in a new proxy with ownership false, so a listener that calls delete() on
   * it, or lets it be finalized, only zeroes the Java copy and never reaches the native delete. No
   * check for 0 is made, so address 0 becomes a proxy holding 0 rather than null. A null self
   * throws NullPointerException.
   */
  public static void SwigDirector_SwigCallbackMgrGuidance_sendTruckWarningCB(SwigCallbackMgrGuidance self, long truckWarningInfo) {
    self.sendTruckWarningCB(new SwigTruckWarning(truckWarningInfo, false));
  }

  public static void SwigDirector_SwigCallbackMgrGuidance_sendTurnInstructionEvent(SwigCallbackMgrGuidance self, long swigTurnInfo) {
    // A new SwigTurnInfo is built on every call, so proxies from two events are never the same
    // Java object, even if their addresses match.
    self.sendTurnInstructionEvent(new SwigTurnInfo(swigTurnInfo, false));
  }

  public static void SwigDirector_SwigCallbackMgrGuidance_sendPositionUpdateEvent(SwigCallbackMgrGuidance self, long loc) {
    // A new non-owning SwigLocation is created for each position update, so every update reaches
    // the listener as a distinct object.
    self.sendPositionUpdateEvent(new SwigLocation(loc, false));
  }

  public static void SwigDirector_SwigCallbackMgrGuidance_sendLaneAssistShowEvent(SwigCallbackMgrGuidance self, long laneInfoList) {
    // The list proxy does not own its address, and neither do the SwigLaneInfo proxies its Get
    // returns, so nothing reached through this event calls a native delete.
    self.sendLaneAssistShowEvent(new SwigLaneInfoList(laneInfoList, false));
  }

  public static void SwigDirector_SwigCallbackMgrGuidance_sendLaneAssistHideEvent(SwigCallbackMgrGuidance self) {
    // The hide event carries no data. The listener receives only the call.
    self.sendLaneAssistHideEvent();
  }

  public static void SwigDirector_SwigCallbackMgrGuidance_sendETAUpdated(SwigCallbackMgrGuidance self, long eta) {
    // ETA and travel-time events each wrap their address in a fresh non-owning proxy, exactly as
    // the other object callbacks do.
    self.sendETAUpdated(new SwigETAInfo(eta, false));
  }

  public static void SwigDirector_SwigCallbackMgrGuidance_sendETTUpdated(SwigCallbackMgrGuidance self, long ett) {
    self.sendETTUpdated(new SwigETTInfo(ett, false));
  }

  public static void SwigDirector_SwigCallbackMgrGuidance_sendDistanceToDestinationUpdatedEvent(SwigCallbackMgrGuidance self, double distance) {
    // The double is forwarded unchanged, with no proxy and no conversion.
    self.sendDistanceToDestinationUpdatedEvent(distance);
  }

  public static void SwigDirector_SwigCallbackMgrGuidance_sendSafetyCamEvent(SwigCallbackMgrGuidance self, long safetyCameraInfo) {
    // The safety-camera record is wrapped the same non-owning way, so the listener reads its
    // fields through native calls on the address it was given.
    self.sendSafetyCamEvent(new SwigSafetyCamInfo(safetyCameraInfo, false));
  }

  public static void SwigDirector_SwigCallbackMgrGuidance_sendArrivedAtStopCB(SwigCallbackMgrGuidance self, long swigStop, boolean bIsDestination) {
    // SwigStop comes from the trip package but is wrapped the same non-owning way, and
    // bIsDestination is forwarded as given.
    self.sendArrivedAtStopCB(new SwigStop(swigStop, false), bIsDestination);
  }

  public static void SwigDirector_SwigCallbackMgrGuidance_sendOverSpeedLimitCB(SwigCallbackMgrGuidance self, long overSpeedLimitData) {
    self.sendOverSpeedLimitCB(new SwigOverSpeedLimitData(overSpeedLimitData, false));
  }

  public static void SwigDirector_SwigCallbackMgrGuidance_sendCrossedCountryBorderCB(SwigCallbackMgrGuidance self, long borderCrossData) {
    // SwigBorderCrossData is wrapped without ownership, like every other object argument here.
    self.sendCrossedCountryBorderCB(new SwigBorderCrossData(borderCrossData, false));
  }

  public static void SwigDirector_SwigCallbackMgrGuidance_sendTrafficInfoProcessedForCurrentRouteCB(SwigCallbackMgrGuidance self) {
    // No arguments are involved. The listener method is called directly.
    self.sendTrafficInfoProcessedForCurrentRouteCB();
  }

  public static void SwigDirector_SwigCallbackMgrGuidance_sendTrafficInfoProcessedForAltRouteCB(SwigCallbackMgrGuidance self, int percentLargerETA) {
    // percentLargerETA is forwarded as a plain int. No scaling or range check happens here.
    self.sendTrafficInfoProcessedForAltRouteCB(percentLargerETA);
  }

  public static void SwigDirector_SwigCallbackMgrGuidance_sendSpeedLimitChangedCB(SwigCallbackMgrGuidance self, int iSpeedLimit, int iTruckSpeedLimit) {
    // Both limits are forwarded exactly as received, and neither is converted or compared here.
    self.sendSpeedLimitChangedCB(iSpeedLimit, iTruckSpeedLimit);
  }

  public static void SwigDirector_SwigCallbackMgrGuidance_sendItineraryUpdatedEvent(SwigCallbackMgrGuidance self) {
    self.sendItineraryUpdatedEvent();
  }

  public static void SwigDirector_SwigCallbackMgrGuidance_sendRoadClassChangedCB(SwigCallbackMgrGuidance self, int previousRoadClass, int currentRoadClass) {
    // Both road classes stay raw ints. Unlike SwigRoad.GetRoadClass, no ESwigRoadClass conversion
    // happens here, so the listener converts them if it needs the enum.
    self.sendRoadClassChangedCB(previousRoadClass, currentRoadClass);
  }

  public static boolean SwigDirector_SwigCallbackMgrGuidance_isListenerAvailable(SwigCallbackMgrGuidance self) {
    // The listener's boolean is handed straight back as the return value. This is the only
    // SwigDirector_ method that returns something.
    return self.isListenerAvailable();
  }

  private final static native void swig_module_init();
  static {
    swig_module_init();
  }
}
