/*
 * Wraps a native map data manager by its address and ownership flag, with no operations beyond
 * lookup and release.
 */
package com.evlero.cpik.mapdata;

/** Proxy of the native MapDataMgr; holds its native address and calls the module natives. */
public class MapDataMgr {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public MapDataMgr(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Null yields 0, which lets callers hand a missing manager to native entries as a null address.
   */
  public static long getCPtr(MapDataMgr obj) {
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
        mapdata_moduleJNI.delete_MapDataMgr(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
}
