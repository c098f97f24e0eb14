/*
 * Wraps one native ETA value behind its stored address and reads it as milliseconds since the
 * epoch. delete() or finalize passes that address to delete_SwigETAInfo only while this proxy owns
 * it.
 */
package com.evlero.cpik.guidance;

/** Proxy of the native SwigETAInfo; holds its native address and calls the module natives. */
public class SwigETAInfo {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public SwigETAInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SwigETAInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // Ownership is cleared before the native call, so a second delete(), or the finalizer
        // running later, never deletes the same address twice.
        swigCMemOwn = false;
        guidance_moduleJNI.delete_SwigETAInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public long GetMillisecondsSinceEpoch() {
    return guidance_moduleJNI.SwigETAInfo_GetMillisecondsSinceEpoch(swigCPtr, this);
  }
}
