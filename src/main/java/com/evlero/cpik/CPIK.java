/*
 * Wraps the engine instance's native address and hands out its managers: each getter asks the
 * native module for the manager's address and wraps it in a fresh proxy that does not own it. A
 * zero address comes back as null. Deleting a manager proxy therefore never frees the manager,
 * while an owning CPIK proxy frees the engine itself on delete or finalization.
 */
package com.evlero.cpik;

import com.evlero.cpik.guidance.GuidanceMgr;
import com.evlero.cpik.licensing.LicensingMgr;
import com.evlero.cpik.trip.TripMgr;
import com.evlero.cpik.ui.UiNavMgr;

/** Proxy of the native engine instance; hands out its managers. */
public class CPIK {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public CPIK(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(CPIK obj) {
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
        cpik_moduleJNI.delete_CPIK(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public CopilotMgr GetCopilotMgr() {
    // Every call builds a new wrapper, so two calls return distinct objects over the same native
    // manager.
    long cPtr = cpik_moduleJNI.CPIK_GetCopilotMgr(swigCPtr, this);
    return (cPtr == 0) ? null : new CopilotMgr(cPtr, false);
  }

  public ConfigurationMgr GetConfigurationMgr() {
    long cPtr = cpik_moduleJNI.CPIK_GetConfigurationMgr(swigCPtr, this);
    return (cPtr == 0) ? null : new ConfigurationMgr(cPtr, false);
  }

  public LicensingMgr GetLicensingMgr() {
    long cPtr = cpik_moduleJNI.CPIK_GetLicensingMgr(swigCPtr, this);
    return (cPtr == 0) ? null : new LicensingMgr(cPtr, false);
  }

  public UiNavMgr GetUiNavMgr() {
    long cPtr = cpik_moduleJNI.CPIK_GetUiNavMgr(swigCPtr, this);
    return (cPtr == 0) ? null : new UiNavMgr(cPtr, false);
  }

  public GuidanceMgr GetGuidanceMgr() {
    long cPtr = cpik_moduleJNI.CPIK_GetGuidanceMgr(swigCPtr, this);
    return (cPtr == 0) ? null : new GuidanceMgr(cPtr, false);
  }

  public TripMgr GetTripMgr() {
    long cPtr = cpik_moduleJNI.CPIK_GetTripMgr(swigCPtr, this);
    return (cPtr == 0) ? null : new TripMgr(cPtr, false);
  }
}
