/*
 * Entry point to the running engine: a static lookup wraps the native globals without ownership,
 * and GetCPIK on that wrapper yields the engine proxy that RouteMgr follows to the trip manager.
 */
package com.evlero.cpik;

/** Proxy of the native globals that hold the running engine instance. */
public class CPIKGlobals {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public CPIKGlobals(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(CPIKGlobals obj) {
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
        cpik_moduleJNI.delete_CPIKGlobals(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public static CPIKGlobals GetCPIKGlobals() {
    // Builds a fresh non-owning wrapper on each call; address 0 gives null.
    long cPtr = cpik_moduleJNI.CPIKGlobals_GetCPIKGlobals();
    return (cPtr == 0) ? null : new CPIKGlobals(cPtr, false);
  }

  public CPIK GetCPIK() {
    long cPtr = cpik_moduleJNI.CPIKGlobals_GetCPIK(swigCPtr, this);
    return (cPtr == 0) ? null : new CPIK(cPtr, false);
  }
}
