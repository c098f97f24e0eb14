/*
 * Holds a native list of address errors; the no-argument constructor allocates a new native list
 * that this proxy owns and frees on delete. Get converts each stored int to the enum, and Count
 * reports the size as a long.
 */
package com.evlero.cpik;

/** Proxy of the native SwigAddressErrorList; holds its native address and calls the module natives. */
public class SwigAddressErrorList {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public SwigAddressErrorList(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SwigAddressErrorList obj) {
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
        copilot_moduleJNI.delete_SwigAddressErrorList(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public SwigAddressErrorList() {
    this(copilot_moduleJNI.new_SwigAddressErrorList(), true);
  }

  public SwigAddressError Get(int i) {
    // An int with no matching constant makes this throw IllegalArgumentException rather than
    // return null.
    return SwigAddressError.swigToEnum(copilot_moduleJNI.SwigAddressErrorList_Get(swigCPtr, this, i));
  }

  public long Count() {
    return copilot_moduleJNI.SwigAddressErrorList_Count(swigCPtr, this);
  }
}
