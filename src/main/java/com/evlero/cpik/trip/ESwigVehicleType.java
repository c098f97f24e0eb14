/*
 * Gives the native vehicle types their integer values, from 0 to 3 by declaration order.
 * SwigVehicleList.Get turns native integers into these constants through swigToEnum.
 */
package com.evlero.cpik.trip;

/** Values of the native ESwigVehicleType enumeration. */
public enum ESwigVehicleType {
  SwigVehicleType_CommuterAll,
  SwigVehicleType_TruckAll,
  SwigVehicleType_Emergency,
  SwigVehicleType_Pedestrian;

  public final int swigValue() {
    return swigValue;
  }

  public static ESwigVehicleType swigToEnum(int swigValue) {
    ESwigVehicleType[] swigValues = ESwigVehicleType.class.getEnumConstants();
    // Example: 3 yields SwigVehicleType_Pedestrian directly. A negative value skips the index
    // check and, with no match in the scan, throws.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (ESwigVehicleType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + ESwigVehicleType.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private ESwigVehicleType() {
    // Values come from the shared counter, so the order of the constants must match the native
    // numbering.
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private ESwigVehicleType(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
