/*
 * Gives the native road classes their integer values, counted from 0 in declaration order.
 * swigValue() sends them to native code, and swigToEnum reads native integers back.
 */
package com.evlero.cpik.trip;

/** Values of the native ESwigRoadClass enumeration. */
public enum ESwigRoadClass {
  SwigRoadClass_INTERSTATE,
  SwigRoadClass_DIVIDED_HIGHWAY,
  SwigRoadClass_PRIMARY,
  SwigRoadClass_SECONDARY,
  SwigRoadClass_LOCAL,
  SwigRoadClass_FERRY,
  SwigRoadClass_RAMP,
  SwigRoadClass_CLOSED;

  public final int swigValue() {
    return swigValue;
  }

  public static ESwigRoadClass swigToEnum(int swigValue) {
    ESwigRoadClass[] swigValues = ESwigRoadClass.class.getEnumConstants();
    // Example: 5 indexes SwigRoadClass_FERRY, whose value is also 5, so it is returned without
    // scanning; 8 exceeds the array and, after a failed scan, throws.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (ESwigRoadClass swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + ESwigRoadClass.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private ESwigRoadClass() {
    // Each no-argument constant takes the next counter value, so reordering the constants changes
    // the integers exchanged with native code.
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private ESwigRoadClass(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
