/*
 * Mirrors a native status enumeration, pairing each constant with its native integer. The
 * constants take their numbers from a shared counter, so these four carry 0 to 3 in declaration
 * order.
 */
package com.evlero.cpik.licensing;

/** Values of the native EFeatureStatus enumeration. */
public enum EFeatureStatus {
  FeatureStatus_LICENSED,
  FeatureStatus_UNLICENSED,
  FeatureStatus_UNLIMITED,
  FeatureStatus_UNKNOWN;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Tries the array slot at that index first, which matches when the values equal the ordinals.
   * Otherwise it scans all constants, and throws for an int that no constant holds, such as 4 or
   * -1.
   */
  public static EFeatureStatus swigToEnum(int swigValue) {
    EFeatureStatus[] swigValues = EFeatureStatus.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (EFeatureStatus swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + EFeatureStatus.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private EFeatureStatus() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private EFeatureStatus(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
