/*
 * Holds a native list of alerts, created and owned by the no-argument constructor and read by
 * index through Get; it is the list type that sendPOIAlertCB carries.
 */
package com.evlero.cpik;

/** Proxy of the native SwigAlertList; holds its native address and calls the module natives. */
public class SwigAlertList {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public SwigAlertList(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SwigAlertList obj) {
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
        copilot_moduleJNI.delete_SwigAlertList(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public SwigAlertList() {
    this(copilot_moduleJNI.new_SwigAlertList(), true);
  }

  public long Count() {
    return copilot_moduleJNI.SwigAlertList_Count(swigCPtr, this);
  }

  public SwigAlert Get(int i) {
    // The element wrapper never owns its native alert, so deleting it leaves the list intact; an
    // address of 0 from the native side gives null.
    long cPtr = copilot_moduleJNI.SwigAlertList_Get(swigCPtr, this, i);
    return (cPtr == 0) ? null : new SwigAlert(cPtr, false);
  }
}
