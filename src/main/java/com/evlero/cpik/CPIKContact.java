/*
 * Holds one native address; getCPtr turns a null proxy into address 0, and the synchronized delete
 * frees the native object at most once and only when the proxy owns it.
 */
package com.evlero.cpik;

/** Proxy of the native CPIKContact; holds its native address and calls the module natives. */
public class CPIKContact {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public CPIKContact(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(CPIKContact obj) {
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
        copilot_moduleJNI.delete_CPIKContact(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
}
