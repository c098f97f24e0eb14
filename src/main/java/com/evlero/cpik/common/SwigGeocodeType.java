/*
 * Java view of the native geocode match kinds. The constants take no explicit values, so the
 * counter numbers them in order: EXACT_MATCH 0, BEST_MATCH 1, MULTI_MATCH 2. swigToEnum maps those
 * ints back to constants.
 */
package com.evlero.cpik.common;

/** Values of the native SwigGeocodeType enumeration. */
public enum SwigGeocodeType {
  SwigGeocodeType_EXACT_MATCH,
  SwigGeocodeType_BEST_MATCH,
  SwigGeocodeType_MULTI_MATCH;

  public final int swigValue() {
    return swigValue;
  }

  public static SwigGeocodeType swigToEnum(int swigValue) {
    SwigGeocodeType[] swigValues = SwigGeocodeType.class.getEnumConstants();
    // With sequential values every valid lookup ends here. For example, swigToEnum(1) finds
    // BEST_MATCH at index 1. A value such as 3 fails the bounds test, finds nothing in the scan,
    // and throws.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (SwigGeocodeType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + SwigGeocodeType.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private SwigGeocodeType() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private SwigGeocodeType(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
