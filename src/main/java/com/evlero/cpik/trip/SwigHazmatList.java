/*
 * Presents a native hazmat list as a count plus indexed reads. Each element arrives as a native
 * integer and is turned into a SwigHazmatType.
 */
package com.evlero.cpik.trip;

/** Proxy of the native SwigHazmatList; holds its native address and calls the module natives. */
public class SwigHazmatList {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public SwigHazmatList(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SwigHazmatList obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    // The proxy frees the native list only while it owns it; afterwards the address is zeroed so
    // the list is never deleted twice.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        trip_moduleJNI.delete_SwigHazmatList(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public long Count() {
    return trip_moduleJNI.SwigHazmatList_Count(swigCPtr, this);
  }

  /**
   * swigToEnum throws IllegalArgumentException if the native integer matches no SwigHazmatType
   * constant.
   */
  public SwigHazmatType Get(int i) {
    return SwigHazmatType.swigToEnum(trip_moduleJNI.SwigHazmatList_Get(swigCPtr, this, i));
  }
}
