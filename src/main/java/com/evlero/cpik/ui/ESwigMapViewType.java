/*
 * Gives the native map view modes their integer values, 2D as 0 and 3D as 1, and converts native
 * integers back to constants.
 */
package com.evlero.cpik.ui;

/** Values of the native ESwigMapViewType enumeration. */
public enum ESwigMapViewType {
  ESwigMapViewType_2D,
  ESwigMapViewType_3D;

  public final int swigValue() {
    return swigValue;
  }

  public static ESwigMapViewType swigToEnum(int swigValue) {
    ESwigMapViewType[] swigValues = ESwigMapViewType.class.getEnumConstants();
    // Example: 0 yields ESwigMapViewType_2D directly; 2 or -1 fall through the scan and throw.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (ESwigMapViewType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + ESwigMapViewType.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private ESwigMapViewType() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private ESwigMapViewType(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
