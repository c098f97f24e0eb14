/*
 * Gives the native outcomes of a map image import their integer values: SUCCESS is 0 and FAILURE
 * is 1. SwigCallbackMgrUI sends them to native code through swigValue().
 */
package com.evlero.cpik.ui;

/** Values of the native ESwigMapImageImportStatusEnum enumeration. */
public enum ESwigMapImageImportStatusEnum {
  ESwigMapImageImportStatusEnum_SUCCESS,
  ESwigMapImageImportStatusEnum_FAILURE;

  public final int swigValue() {
    return swigValue;
  }

  public static ESwigMapImageImportStatusEnum swigToEnum(int swigValue) {
    ESwigMapImageImportStatusEnum[] swigValues = ESwigMapImageImportStatusEnum.class.getEnumConstants();
    // Example: 1 returns ESwigMapImageImportStatusEnum_FAILURE by index. Value 2 misses both the
    // fast path and the scan, and throws IllegalArgumentException.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (ESwigMapImageImportStatusEnum swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + ESwigMapImageImportStatusEnum.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private ESwigMapImageImportStatusEnum() {
    // Each no-argument constant takes the next counter value, so SUCCESS gets 0 because it is
    // declared first.
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private ESwigMapImageImportStatusEnum(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
