/*
 * Wraps a native address and an ownership flag; delete frees the native object only when this
 * proxy owns it, then clears the address so that a repeated call or the later finalizer does
 * nothing.
 */
package com.evlero.cpik;

/** Proxy of the native CAlkContactMgr_cpik; holds its native address and calls the module natives. */
public class CAlkContactMgr_cpik {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public CAlkContactMgr_cpik(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(CAlkContactMgr_cpik obj) {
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
        copilot_moduleJNI.delete_CAlkContactMgr_cpik(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
}
