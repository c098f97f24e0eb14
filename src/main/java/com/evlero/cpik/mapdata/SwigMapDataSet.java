/*
 * Wraps one native map data set in a Java object that keeps its native address. The constructors
 * allocate the native object and own it. The accessors pass that address and the proxy to the
 * module natives, and delete or finalization frees the native object once.
 */
package com.evlero.cpik.mapdata;

/** Proxy of the native SwigMapDataSet; holds its native address and calls the module natives. */
public class SwigMapDataSet {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public SwigMapDataSet(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SwigMapDataSet obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    // Ownership is cleared before the native delete and the address is zeroed afterwards, so a
    // repeated delete or a later finalize frees nothing twice.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        mapdata_moduleJNI.delete_SwigMapDataSet(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public SwigMapDataSet() {
    this(mapdata_moduleJNI.new_SwigMapDataSet__SWIG_0(), true);
  }

  /**
   * Allocates a native set from the given id through the second native constructor; this proxy
   * owns the result.
   */
  public SwigMapDataSet(long id) {
    this(mapdata_moduleJNI.new_SwigMapDataSet__SWIG_1(id), true);
  }

  public int GetSetID() {
    return mapdata_moduleJNI.SwigMapDataSet_GetSetID(swigCPtr, this);
  }

  public void SetID(int id) {
    mapdata_moduleJNI.SwigMapDataSet_SetID(swigCPtr, this, id);
  }

  public void SetName(String name) {
    mapdata_moduleJNI.SwigMapDataSet_SetName(swigCPtr, this, name);
  }

  public String GetDescription() {
    return mapdata_moduleJNI.SwigMapDataSet_GetDescription(swigCPtr, this);
  }
}
