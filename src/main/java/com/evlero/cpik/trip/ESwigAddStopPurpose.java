/*
 * Gives the native add-stop purposes their integer values. TripMgr.AddStops sends swigValue() to
 * the native side, and swigToEnum maps an integer back to a constant.
 */
package com.evlero.cpik.trip;

/** Values of the native ESwigAddStopPurpose enumeration. */
public enum ESwigAddStopPurpose {
  AddStopPurpose_NEW_CURRENT_DESTINATION;

  public final int swigValue() {
    return swigValue;
  }

  public static ESwigAddStopPurpose swigToEnum(int swigValue) {
    ESwigAddStopPurpose[] swigValues = ESwigAddStopPurpose.class.getEnumConstants();
    // Only value 0 exists: swigToEnum(0) returns AddStopPurpose_NEW_CURRENT_DESTINATION through
    // the index, and any other value falls through the scan to IllegalArgumentException.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (ESwigAddStopPurpose swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + ESwigAddStopPurpose.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private ESwigAddStopPurpose() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private ESwigAddStopPurpose(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
