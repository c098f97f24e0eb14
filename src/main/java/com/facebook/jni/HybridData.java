/*
 * Keeps a native pointer, treats it as valid while nonzero, and calls the native resetNative on
 * finalization.
 */
package com.facebook.jni;

import com.facebook.proguard.annotations.DoNotStrip;

@com.facebook.proguard.annotations.DoNotStrip
public class HybridData {
  @DoNotStrip
  private long mNativePointer = 0;

  public boolean isValid() {
    // Zero, the starting value, counts as invalid.
    return mNativePointer != 0;
  }

  /**
   * C++ destructor
   */
  public native void resetNative();

  @Override
  protected void finalize() throws Throwable {
    resetNative();
    super.finalize();
  }
}
