/*
 * Wraps one native turn instruction and reads its text, the distance to the turn, and its turn
 * code, which is converted to ESwigTurnCode on each call. guidance_moduleJNI builds it with
 * ownership false, so its delete() only zeroes the address.
 */
package com.evlero.cpik.guidance;

/** Proxy of the native SwigTurnInfo; holds its native address and calls the module natives. */
public class SwigTurnInfo {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public SwigTurnInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SwigTurnInfo obj) {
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
        guidance_moduleJNI.delete_SwigTurnInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public String GetInstruction() {
    return guidance_moduleJNI.SwigTurnInfo_GetInstruction(swigCPtr, this);
  }

  /**
   * This distance is a double, unlike SwigItineraryInfo, whose segment distance comes back as
   * text.
   */
  public double GetDistanceToTurn() {
    return guidance_moduleJNI.SwigTurnInfo_GetDistanceToTurn(swigCPtr, this);
  }

  public ESwigTurnCode GetTurnCode() {
    return ESwigTurnCode.swigToEnum(guidance_moduleJNI.SwigTurnInfo_GetTurnCode(swigCPtr, this));
  }
}
