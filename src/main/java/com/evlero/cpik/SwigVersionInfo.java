/*
 * Wraps a native version record and returns two strings from it: the core version and the map data
 * version. Each getter forwards the address and this proxy to a copilot_moduleJNI native. delete
 * frees the native record only when this proxy owns it.
 */
package com.evlero.cpik;

/** Proxy of the native SwigVersionInfo; holds its native address and calls the module natives. */
public class SwigVersionInfo {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public SwigVersionInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SwigVersionInfo obj) {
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
        copilot_moduleJNI.delete_SwigVersionInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public String GetCpVersion() {
    return copilot_moduleJNI.SwigVersionInfo_GetCpVersion(swigCPtr, this);
  }

  public String GetDataVersion() {
    return copilot_moduleJNI.SwigVersionInfo_GetDataVersion(swigCPtr, this);
  }
}
