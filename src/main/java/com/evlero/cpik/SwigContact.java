/*
 * Wraps a native contact object by its address and adds no accessors of its own. getCPtr hands
 * that address to native calls, giving 0 for a null proxy. delete, called directly or from
 * finalize, frees the object once and only when this proxy owns it.
 */
package com.evlero.cpik;

/** Proxy of the native SwigContact; holds its native address and calls the module natives. */
public class SwigContact {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public SwigContact(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SwigContact obj) {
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
        copilot_moduleJNI.delete_SwigContact(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
}
