/*
 * Java view of the native turn codes, with explicit values running from NONE at -1 through
 * END_POINT at 10. Because every value is one less than its position, swigToEnum needs its
 * fallback scan for these constants.
 */
package com.evlero.cpik.guidance;

/** Values of the native ESwigTurnCode enumeration. */
public enum ESwigTurnCode {
  TurnCode_NONE(-1),
  TurnCode_STRAIGHT(0),
  TurnCode_LEFT(1),
  TurnCode_RIGHT(2),
  TurnCode_BEAR_LEFT(3),
  TurnCode_BEAR_RIGHT(4),
  TurnCode_SHARP_LEFT(5),
  TurnCode_SHARP_RIGHT(6),
  TurnCode_UTURN(7),
  TurnCode_WAYPOINT(8),
  TurnCode_START_POINT(9),
  TurnCode_END_POINT(10);

  public final int swigValue() {
    return swigValue;
  }

  public static ESwigTurnCode swigToEnum(int swigValue) {
    ESwigTurnCode[] swigValues = ESwigTurnCode.class.getEnumConstants();
    // For example, swigToEnum(2) checks index 2, which holds STRAIGHT with value 0. That fails, so
    // the scan returns RIGHT. A value of -1 fails the bounds test, and the scan returns NONE.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (ESwigTurnCode swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + ESwigTurnCode.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private ESwigTurnCode() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private ESwigTurnCode(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
