/*
 * Gives the native hazmat categories their integer values, from 0 to 5 in declaration order, for
 * exchange with native lists.
 */
package com.evlero.cpik.trip;

/** Values of the native SwigHazmatType enumeration. */
public enum SwigHazmatType {
  HazType_Explosive,
  HazType_Flammable,
  HazType_Inhalant,
  HazType_Radioactive,
  HazType_Caustic,
  HazType_Harmful2Water;

  public final int swigValue() {
    return swigValue;
  }

  public static SwigHazmatType swigToEnum(int swigValue) {
    SwigHazmatType[] swigValues = SwigHazmatType.class.getEnumConstants();
    // Example: 5 returns HazType_Harmful2Water by index. Any value from 6 upward, or below 0,
    // finds no constant and throws.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (SwigHazmatType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + SwigHazmatType.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private SwigHazmatType() {
    // Each constant draws the next counter value, so the integer of a category depends only on its
    // position.
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private SwigHazmatType(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
