/*
 * Wraps one native travel-time value and reads its hours and its minutes through two separate
 * native calls. delete() or finalize passes the address to delete_SwigETTInfo only when this proxy
 * owns it, and then zeroes the address.
 */
package com.evlero.cpik.guidance;

/** Proxy of the native SwigETTInfo; holds its native address and calls the module natives. */
public class SwigETTInfo {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public SwigETTInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SwigETTInfo obj) {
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
        guidance_moduleJNI.delete_SwigETTInfo(swigCPtr);
      }
      // Once the address is 0, getHours and getMinutes pass that 0 on to the native call
      // unchanged.
      swigCPtr = 0;
    }
  }

  public int getHours() {
    return guidance_moduleJNI.SwigETTInfo_getHours(swigCPtr, this);
  }

  public int getMinutes() {
    return guidance_moduleJNI.SwigETTInfo_getMinutes(swigCPtr, this);
  }
}
