/*
 * Holds the address of a native contact list without exposing any of its contents. getCPtr passes
 * the address to native calls, with null mapping to 0. delete or finalize releases the native list
 * once, and only when it was created as owned.
 */
package com.evlero.cpik;

/** Proxy of the native SwigContactList; holds its native address and calls the module natives. */
public class SwigContactList {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public SwigContactList(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SwigContactList obj) {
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
        copilot_moduleJNI.delete_SwigContactList(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
}
