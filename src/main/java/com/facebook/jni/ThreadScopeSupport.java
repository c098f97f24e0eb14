package com.facebook.jni;

import com.facebook.proguard.annotations.DoNotStrip;

/**
 * Contains methods for setting up the JNI thread scope
 */
@com.facebook.proguard.annotations.DoNotStrip
public class ThreadScopeSupport {
  /**
   * Kept from stripping so native code can call it by name. The address is passed unchanged to the
   * native implementation.
   */
  @DoNotStrip
  private static void runStdFunction(long address) {
    runStdFunctionImpl(address);
  }

  private static native void runStdFunctionImpl(long address);
}
