/*
 * Wraps a native event by address; ownership decides whether delete frees it, and the synchronized
 * delete clears the address so a later call or the finalizer does nothing.
 */
package com.evlero.cpik;

/** Proxy of the native POISearchUpdateEvent; holds its native address and calls the module natives. */
public class POISearchUpdateEvent {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public POISearchUpdateEvent(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(POISearchUpdateEvent obj) {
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
        copilot_moduleJNI.delete_POISearchUpdateEvent(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
}
