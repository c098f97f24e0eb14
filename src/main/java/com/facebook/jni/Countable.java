/*
 * Keeps a native handle and runs the native dispose when the garbage collector finalizes the
 * object.
 */
package com.facebook.jni;

import com.facebook.proguard.annotations.DoNotStrip;

@com.facebook.proguard.annotations.DoNotStrip
public class Countable {
  @DoNotStrip
  private long mInstance = 0;

  /**
   * C++ destructor
   */
  public native void dispose();

  @Override
  protected void finalize() throws Throwable {
    dispose();
    super.finalize();
  }
}
