/*
 * Wraps a native list of favorites for read access. Count reports how many elements it holds, and
 * Get wraps one element's address in a SwigFavorite.
 */
package com.evlero.cpik;

/** Proxy of the native SwigFavoriteList; holds its native address and calls the module natives. */
public class SwigFavoriteList {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public SwigFavoriteList(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SwigFavoriteList obj) {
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
        copilot_moduleJNI.delete_SwigFavoriteList(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public long Count() {
    return copilot_moduleJNI.SwigFavoriteList_Count(swigCPtr, this);
  }

  public SwigFavorite Get(int i) {
    long cPtr = copilot_moduleJNI.SwigFavoriteList_Get(swigCPtr, this, i);
    // A 0 address from the native call becomes null. Any other address becomes a non-owning proxy,
    // so deleting or finalizing the element never frees its memory.
    return (cPtr == 0) ? null : new SwigFavorite(cPtr, false);
  }
}
