/*
 * Declares static native functions that create, fetch and delete the native CPIK objects. Each
 * long argument or result is a native address, and the trailing proxy argument keeps that proxy
 * reachable during the call. Calling any of these throws UnsatisfiedLinkError unless the library
 * providing them has been loaded.
 */
package com.evlero.cpik;

/** Native entry points of the cpik module; the proxies of this package call them. */
public class cpik_moduleJNI {
  public final static native void delete_CPIKGlobals(long jarg1);
  public final static native long CPIKGlobals_GetCPIKGlobals();
  public final static native long CPIKGlobals_GetCPIK(long jarg1, CPIKGlobals jarg1_);
  public final static native void delete_CPIK(long jarg1);
  public final static native long CPIK_GetCopilotMgr(long jarg1, CPIK jarg1_);
  public final static native long CPIK_GetConfigurationMgr(long jarg1, CPIK jarg1_);
  public final static native long CPIK_GetLicensingMgr(long jarg1, CPIK jarg1_);
  public final static native long CPIK_GetUiNavMgr(long jarg1, CPIK jarg1_);
  public final static native long CPIK_GetGuidanceMgr(long jarg1, CPIK jarg1_);
  public final static native long CPIK_GetTripMgr(long jarg1, CPIK jarg1_);
}
