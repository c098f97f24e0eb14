/*
 * Maps native fix-mode integers to enum constants and back. swigToEnum turns an int into a
 * constant, and swigValue returns the int.
 */
package com.evlero.cpik.guidance;

/** Values of the native SwigGPSFixMode enumeration. */
public enum SwigGPSFixMode {
  FixModeNone,
  FixMode2D,
  FixMode3D;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * First tries the value as an array index, then scans every constant. For example, 2 returns
   * FixMode3D at once, while 7 or -1 fail both steps and throw IllegalArgumentException.
   */
  public static SwigGPSFixMode swigToEnum(int swigValue) {
    SwigGPSFixMode[] swigValues = SwigGPSFixMode.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (SwigGPSFixMode swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + SwigGPSFixMode.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private SwigGPSFixMode() {
    // The constants take no explicit value, so they number 0, 1 and 2 in declaration order. The
    // counter lives in a nested class because an enum constructor cannot read the enum's own
    // static fields.
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private SwigGPSFixMode(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
