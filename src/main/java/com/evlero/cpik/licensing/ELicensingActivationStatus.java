/*
 * Outcome codes of native license activation and deactivation, held as Java constants with their
 * native ints. LicensingMgr converts each returned int through swigToEnum, so any int outside 0 to
 * 7 ends in IllegalArgumentException instead of a status.
 */
package com.evlero.cpik.licensing;

/** Values of the native ELicensingActivationStatus enumeration. */
public enum ELicensingActivationStatus {
  LicensingActivationStatus_SUCCESS,
  LicensingActivationStatus_FAILED_DEVICEID_TOO_LONG,
  LicensingActivationStatus_FAILED_LICENSE_EXPIRED,
  LicensingActivationStatus_FAILED_INVALID_LICENSE_KEY,
  LicensingActivationStatus_FAILED_COPILOT_NOT_STARTED,
  LicensingActivationStatus_FAILED_LICENSING_NOT_READY,
  LicensingActivationStatus_FAILED_ROUTE_IN_PROGRESS,
  LicensingActivationStatus_FAILED_GENERAL_ERROR;

  public final int swigValue() {
    return swigValue;
  }

  public static ELicensingActivationStatus swigToEnum(int swigValue) {
    ELicensingActivationStatus[] swigValues = ELicensingActivationStatus.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (ELicensingActivationStatus swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + ELicensingActivationStatus.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private ELicensingActivationStatus() {
    // Every constant takes this path: it reads the counter and then increments it, so
    // LicensingActivationStatus_SUCCESS gets 0 and FAILED_GENERAL_ERROR gets 7.
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private ELicensingActivationStatus(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  /**
   * Final and set once per constant, so the mapping cannot change after the class loads.
   */
  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
