/*
 * Gives the native road subclasses their integer values 0 to 2, in the order declared, and
 * converts native integers back to constants.
 */
package com.evlero.cpik.trip;

/** Values of the native ESwigRoadSubClass enumeration. */
public enum ESwigRoadSubClass {
  SwigRoadSubClass_BRIDGE,
  SwigRoadSubClass_ROUNDABOUT,
  SwigRoadSubClass_TUNNEL;

  public final int swigValue() {
    return swigValue;
  }

  public static ESwigRoadSubClass swigToEnum(int swigValue) {
    ESwigRoadSubClass[] swigValues = ESwigRoadSubClass.class.getEnumConstants();
    // Example: 2 returns SwigRoadSubClass_TUNNEL by index. Value 3 has no constant, so the scan
    // fails and IllegalArgumentException is thrown.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (ESwigRoadSubClass swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + ESwigRoadSubClass.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private ESwigRoadSubClass() {
    // Declaration order fixes each value, so inserting a constant shifts every later one.
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private ESwigRoadSubClass(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
