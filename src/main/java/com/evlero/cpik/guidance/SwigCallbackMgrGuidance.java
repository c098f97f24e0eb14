/*
 * Lets native guidance code deliver events to Java. A subclass overrides the send methods and
 * isListenerAvailable. The public constructor creates the native counterpart and connects it to
 * this Java object, after which native code calls into the overrides. Each method dispatches on
 * the runtime class: a plain instance runs the native implementation, while a subclass calling
 * super reaches the base native behaviour directly. swigReleaseOwnership and swigTakeOwnership
 * move ownership between the two sides, and delete frees the native object once while this side
 * owns it.
 */
package com.evlero.cpik.guidance;

import com.evlero.cpik.trip.SwigStop;

/** Director proxy of the native SwigCallbackMgrGuidance: native code calls back into the overriding Java methods. */
public class SwigCallbackMgrGuidance {
  /**
   * Address of the native counterpart; it becomes 0 after delete or swigDirectorDisconnect.
   */
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  /**
   * Protected constructor that wraps an existing address without the director connection the
   * public constructor makes.
   */
  protected SwigCallbackMgrGuidance(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SwigCallbackMgrGuidance obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized. Ownership is cleared before the native delete and the address is zeroed, so
   * repeated calls, or a finalize after an explicit delete, do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        guidance_moduleJNI.delete_SwigCallbackMgrGuidance(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void swigDirectorDisconnect() {
    // Drops ownership first, so the following delete only zeroes the address and leaves the native
    // object alive.
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    // Passes false, so the native side records the same change that the Java flag now shows.
    guidance_moduleJNI.SwigCallbackMgrGuidance_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    // Sets the Java flag to true, so a later delete or finalize frees the native object, and
    // passes true to the native side.
    swigCMemOwn = true;
    guidance_moduleJNI.SwigCallbackMgrGuidance_change_ownership(this, swigCPtr, true);
  }

  public SwigCallbackMgrGuidance() {
    // The order matters: this() must create the native object and set swigCPtr before
    // director_connect links it to this Java object. The true passed to this() makes this proxy
    // the owner.
    this(guidance_moduleJNI.new_SwigCallbackMgrGuidance(), true);
    guidance_moduleJNI.SwigCallbackMgrGuidance_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

  public void sendTruckWarningCB(SwigTruckWarning truckWarningInfo) {
    // Comparing getClass with the base class picks the native entry point. An instance that is not
    // subclassed calls the ordinary native method. A subclass calling super uses the SwigExplicit
    // variant, which runs the base implementation directly instead of dispatching back into the
    // Java override and recursing. A null argument is passed as address 0.
    if (getClass() == SwigCallbackMgrGuidance.class) guidance_moduleJNI.SwigCallbackMgrGuidance_sendTruckWarningCB(swigCPtr, this, SwigTruckWarning.getCPtr(truckWarningInfo), truckWarningInfo); else guidance_moduleJNI.SwigCallbackMgrGuidance_sendTruckWarningCBSwigExplicitSwigCallbackMgrGuidance(swigCPtr, this, SwigTruckWarning.getCPtr(truckWarningInfo), truckWarningInfo);
  }

  public void sendTurnInstructionEvent(SwigTurnInfo swigTurnInfo) {
    if (getClass() == SwigCallbackMgrGuidance.class) guidance_moduleJNI.SwigCallbackMgrGuidance_sendTurnInstructionEvent(swigCPtr, this, SwigTurnInfo.getCPtr(swigTurnInfo), swigTurnInfo); else guidance_moduleJNI.SwigCallbackMgrGuidance_sendTurnInstructionEventSwigExplicitSwigCallbackMgrGuidance(swigCPtr, this, SwigTurnInfo.getCPtr(swigTurnInfo), swigTurnInfo);
  }

  public void sendPositionUpdateEvent(SwigLocation loc) {
    // The location's address comes from SwigLocation.getCPtr, and the proxy is passed as well,
    // which keeps it reachable for the duration of the call.
    if (getClass() == SwigCallbackMgrGuidance.class) guidance_moduleJNI.SwigCallbackMgrGuidance_sendPositionUpdateEvent(swigCPtr, this, SwigLocation.getCPtr(loc), loc); else guidance_moduleJNI.SwigCallbackMgrGuidance_sendPositionUpdateEventSwigExplicitSwigCallbackMgrGuidance(swigCPtr, this, SwigLocation.getCPtr(loc), loc);
  }

  public void sendLaneAssistShowEvent(SwigLaneInfoList laneInfoList) {
    if (getClass() == SwigCallbackMgrGuidance.class) guidance_moduleJNI.SwigCallbackMgrGuidance_sendLaneAssistShowEvent(swigCPtr, this, SwigLaneInfoList.getCPtr(laneInfoList), laneInfoList); else guidance_moduleJNI.SwigCallbackMgrGuidance_sendLaneAssistShowEventSwigExplicitSwigCallbackMgrGuidance(swigCPtr, this, SwigLaneInfoList.getCPtr(laneInfoList), laneInfoList);
  }

  public void sendLaneAssistHideEvent() {
    // This event carries no data, so only the address and this proxy are passed.
    if (getClass() == SwigCallbackMgrGuidance.class) guidance_moduleJNI.SwigCallbackMgrGuidance_sendLaneAssistHideEvent(swigCPtr, this); else guidance_moduleJNI.SwigCallbackMgrGuidance_sendLaneAssistHideEventSwigExplicitSwigCallbackMgrGuidance(swigCPtr, this);
  }

  public void sendETAUpdated(SwigETAInfo eta) {
    if (getClass() == SwigCallbackMgrGuidance.class) guidance_moduleJNI.SwigCallbackMgrGuidance_sendETAUpdated(swigCPtr, this, SwigETAInfo.getCPtr(eta), eta); else guidance_moduleJNI.SwigCallbackMgrGuidance_sendETAUpdatedSwigExplicitSwigCallbackMgrGuidance(swigCPtr, this, SwigETAInfo.getCPtr(eta), eta);
  }

  public void sendETTUpdated(SwigETTInfo ett) {
    if (getClass() == SwigCallbackMgrGuidance.class) guidance_moduleJNI.SwigCallbackMgrGuidance_sendETTUpdated(swigCPtr, this, SwigETTInfo.getCPtr(ett), ett); else guidance_moduleJNI.SwigCallbackMgrGuidance_sendETTUpdatedSwigExplicitSwigCallbackMgrGuidance(swigCPtr, this, SwigETTInfo.getCPtr(ett), ett);
  }

  public void sendDistanceToDestinationUpdatedEvent(double distance) {
    // The distance is passed by value as a double, so no proxy or address is involved.
    if (getClass() == SwigCallbackMgrGuidance.class) guidance_moduleJNI.SwigCallbackMgrGuidance_sendDistanceToDestinationUpdatedEvent(swigCPtr, this, distance); else guidance_moduleJNI.SwigCallbackMgrGuidance_sendDistanceToDestinationUpdatedEventSwigExplicitSwigCallbackMgrGuidance(swigCPtr, this, distance);
  }

  public void sendSafetyCamEvent(SwigSafetyCamInfo safetyCameraInfo) {
    if (getClass() == SwigCallbackMgrGuidance.class) guidance_moduleJNI.SwigCallbackMgrGuidance_sendSafetyCamEvent(swigCPtr, this, SwigSafetyCamInfo.getCPtr(safetyCameraInfo), safetyCameraInfo); else guidance_moduleJNI.SwigCallbackMgrGuidance_sendSafetyCamEventSwigExplicitSwigCallbackMgrGuidance(swigCPtr, this, SwigSafetyCamInfo.getCPtr(safetyCameraInfo), safetyCameraInfo);
  }

  public void sendArrivedAtStopCB(SwigStop swigStop, boolean bIsDestination) {
    // The stop proxy comes from the trip package; its address and the destination flag go to the
    // native call together.
    if (getClass() == SwigCallbackMgrGuidance.class) guidance_moduleJNI.SwigCallbackMgrGuidance_sendArrivedAtStopCB(swigCPtr, this, SwigStop.getCPtr(swigStop), swigStop, bIsDestination); else guidance_moduleJNI.SwigCallbackMgrGuidance_sendArrivedAtStopCBSwigExplicitSwigCallbackMgrGuidance(swigCPtr, this, SwigStop.getCPtr(swigStop), swigStop, bIsDestination);
  }

  public void sendOverSpeedLimitCB(SwigOverSpeedLimitData overSpeedLimitData) {
    if (getClass() == SwigCallbackMgrGuidance.class) guidance_moduleJNI.SwigCallbackMgrGuidance_sendOverSpeedLimitCB(swigCPtr, this, SwigOverSpeedLimitData.getCPtr(overSpeedLimitData), overSpeedLimitData); else guidance_moduleJNI.SwigCallbackMgrGuidance_sendOverSpeedLimitCBSwigExplicitSwigCallbackMgrGuidance(swigCPtr, this, SwigOverSpeedLimitData.getCPtr(overSpeedLimitData), overSpeedLimitData);
  }

  public void sendCrossedCountryBorderCB(SwigBorderCrossData borderCrossData) {
    if (getClass() == SwigCallbackMgrGuidance.class) guidance_moduleJNI.SwigCallbackMgrGuidance_sendCrossedCountryBorderCB(swigCPtr, this, SwigBorderCrossData.getCPtr(borderCrossData), borderCrossData); else guidance_moduleJNI.SwigCallbackMgrGuidance_sendCrossedCountryBorderCBSwigExplicitSwigCallbackMgrGuidance(swigCPtr, this, SwigBorderCrossData.getCPtr(borderCrossData), borderCrossData);
  }

  public void sendTrafficInfoProcessedForCurrentRouteCB() {
    if (getClass() == SwigCallbackMgrGuidance.class) guidance_moduleJNI.SwigCallbackMgrGuidance_sendTrafficInfoProcessedForCurrentRouteCB(swigCPtr, this); else guidance_moduleJNI.SwigCallbackMgrGuidance_sendTrafficInfoProcessedForCurrentRouteCBSwigExplicitSwigCallbackMgrGuidance(swigCPtr, this);
  }

  public void sendTrafficInfoProcessedForAltRouteCB(int percentLargerETA) {
    // percentLargerETA is forwarded unchanged as an int, with no range check on this side.
    if (getClass() == SwigCallbackMgrGuidance.class) guidance_moduleJNI.SwigCallbackMgrGuidance_sendTrafficInfoProcessedForAltRouteCB(swigCPtr, this, percentLargerETA); else guidance_moduleJNI.SwigCallbackMgrGuidance_sendTrafficInfoProcessedForAltRouteCBSwigExplicitSwigCallbackMgrGuidance(swigCPtr, this, percentLargerETA);
  }

  public void sendSpeedLimitChangedCB(int iSpeedLimit, int iTruckSpeedLimit) {
    // Both limits are forwarded as given, general limit first and truck limit second.
    if (getClass() == SwigCallbackMgrGuidance.class) guidance_moduleJNI.SwigCallbackMgrGuidance_sendSpeedLimitChangedCB(swigCPtr, this, iSpeedLimit, iTruckSpeedLimit); else guidance_moduleJNI.SwigCallbackMgrGuidance_sendSpeedLimitChangedCBSwigExplicitSwigCallbackMgrGuidance(swigCPtr, this, iSpeedLimit, iTruckSpeedLimit);
  }

  public void sendItineraryUpdatedEvent() {
    if (getClass() == SwigCallbackMgrGuidance.class) guidance_moduleJNI.SwigCallbackMgrGuidance_sendItineraryUpdatedEvent(swigCPtr, this); else guidance_moduleJNI.SwigCallbackMgrGuidance_sendItineraryUpdatedEventSwigExplicitSwigCallbackMgrGuidance(swigCPtr, this);
  }

  public void sendRoadClassChangedCB(int previousRoadClass, int currentRoadClass) {
    // The previous road class comes first and the current one second, both as plain ints.
    if (getClass() == SwigCallbackMgrGuidance.class) guidance_moduleJNI.SwigCallbackMgrGuidance_sendRoadClassChangedCB(swigCPtr, this, previousRoadClass, currentRoadClass); else guidance_moduleJNI.SwigCallbackMgrGuidance_sendRoadClassChangedCBSwigExplicitSwigCallbackMgrGuidance(swigCPtr, this, previousRoadClass, currentRoadClass);
  }

  public boolean isListenerAvailable() {
    // Uses the same class test as the send methods, here to choose which native call supplies the
    // returned boolean.
    return (getClass() == SwigCallbackMgrGuidance.class) ? guidance_moduleJNI.SwigCallbackMgrGuidance_isListenerAvailable(swigCPtr, this) : guidance_moduleJNI.SwigCallbackMgrGuidance_isListenerAvailableSwigExplicitSwigCallbackMgrGuidance(swigCPtr, this);
  }
}
