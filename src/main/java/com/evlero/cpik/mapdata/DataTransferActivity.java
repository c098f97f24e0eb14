/*
 * Java handle for a native transfer activity. It keeps the address and ownership flag that the
 * creator passes in and offers no other operations.
 */
package com.evlero.cpik.mapdata;

/** Proxy of the native DataTransferActivity; holds its native address and calls the module natives. */
public class DataTransferActivity {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  /**
   * cMemoryOwn set to true makes this proxy responsible for freeing the native object on delete.
   */
  public DataTransferActivity(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(DataTransferActivity obj) {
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
        mapdata_moduleJNI.delete_DataTransferActivity(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
}
