/*
 * Wraps a native navigation manager whose one operation asks native code to show a dialog. delete
 * frees the native object only when this handle owns it.
 */
package com.evlero.cpik.ui;

/** Proxy of the native UiNavMgr; holds its native address and calls the module natives. */
public class UiNavMgr {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public UiNavMgr(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(UiNavMgr obj) {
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
        ui_moduleJNI.delete_UiNavMgr(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void ShowDialog(SwigDialog dialog) {
    // The enum travels as its int value, so EMainMenu is sent as 1. A null dialog throws
    // NullPointerException here.
    ui_moduleJNI.UiNavMgr_ShowDialog(swigCPtr, this, dialog.swigValue());
  }
}
