/*
 * Java view of the native lane marker kinds. With no explicit values, the counter gives DASHED 0
 * and SOLID 1. swigToEnum maps those ints back to constants, and any other int throws
 * IllegalArgumentException.
 */
package com.evlero.cpik.guidance;

/** Values of the native ESwigLaneMarker enumeration. */
public enum ESwigLaneMarker {
  LaneMarker_DASHED,
  LaneMarker_SOLID;

  public final int swigValue() {
    return swigValue;
  }

  public static ESwigLaneMarker swigToEnum(int swigValue) {
    ESwigLaneMarker[] swigValues = ESwigLaneMarker.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (ESwigLaneMarker swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + ESwigLaneMarker.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private ESwigLaneMarker() {
    // Takes the next counter value and advances it, so the declaration order of the constants
    // fixes their numbers.
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private ESwigLaneMarker(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
