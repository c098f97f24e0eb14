/*
 * Wraps one native itinerary entry and reads its instruction text, its distance and its turn code.
 * Each getter makes a new native call, and the int turn code goes through ESwigTurnCode.swigToEnum
 * every time. delete() reaches the native delete only when this proxy owns the address.
 */
package com.evlero.cpik.guidance;

/** Proxy of the native SwigItineraryInfo; holds its native address and calls the module natives. */
public class SwigItineraryInfo {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public SwigItineraryInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SwigItineraryInfo obj) {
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
        guidance_moduleJNI.delete_SwigItineraryInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public String GetInstruction() {
    return guidance_moduleJNI.SwigItineraryInfo_GetInstruction(swigCPtr, this);
  }

  /**
   * The distance arrives as a String, not a number, so a caller has to parse it before doing any
   * arithmetic with it.
   */
  public String GetDistanceOnSegment() {
    return guidance_moduleJNI.SwigItineraryInfo_GetDistanceOnSegment(swigCPtr, this);
  }

  public ESwigTurnCode GetTurnCode() {
    return ESwigTurnCode.swigToEnum(guidance_moduleJNI.SwigItineraryInfo_GetTurnCode(swigCPtr, this));
  }
}
