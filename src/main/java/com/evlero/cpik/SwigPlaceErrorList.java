/*
 * Wraps one native list of place errors by its address. The constructor stores the address and
 * whether this proxy owns the native object. delete() frees an owned object once and then zeroes
 * the address. Get and Count pass the address and this proxy to the module natives.
 */
package com.evlero.cpik;

/** Proxy of the native SwigPlaceErrorList; holds its native address and calls the module natives. */
public class SwigPlaceErrorList {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public SwigPlaceErrorList(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SwigPlaceErrorList obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    // A zero address means the object is already released; synchronized stops finalize and an
    // explicit call from both freeing it.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        copilot_moduleJNI.delete_SwigPlaceErrorList(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public SwigPlaceErrorList() {
    this(copilot_moduleJNI.new_SwigPlaceErrorList(), true);
  }

  public SwigPlaceError Get(int i) {
    // swigToEnum turns the native integer at index i into its enum constant.
    return SwigPlaceError.swigToEnum(copilot_moduleJNI.SwigPlaceErrorList_Get(swigCPtr, this, i));
  }

  public long Count() {
    return copilot_moduleJNI.SwigPlaceErrorList_Count(swigCPtr, this);
  }
}
