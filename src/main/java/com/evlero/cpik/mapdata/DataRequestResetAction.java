/*
 * Java handle for a native reset-action object: an address plus an ownership flag, released
 * through delete or, failing that, through finalize.
 */
package com.evlero.cpik.mapdata;

/** Proxy of the native DataRequestResetAction; holds its native address and calls the module natives. */
public class DataRequestResetAction {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public DataRequestResetAction(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(DataRequestResetAction obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // Cleared before the native call so that a second delete cannot reach that call again.
        swigCMemOwn = false;
        mapdata_moduleJNI.delete_DataRequestResetAction(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
}
