/*
 * Carries a raw native address with no ownership flag and no delete, so wrapping an address never
 * frees it.
 */
package com.evlero.cpik;

/** Opaque native void pointer; wraps the address only and never frees it. */
public class SWIGTYPE_p_void {
  private transient long swigCPtr;

  protected SWIGTYPE_p_void(long cPtr, @SuppressWarnings("unused") boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_void() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_void obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
