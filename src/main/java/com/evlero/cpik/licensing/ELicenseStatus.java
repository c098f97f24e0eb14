/*
 * Native license status values as a Java enum. LicensingMgr.GetLicenseStatusByKey turns its native
 * int into one of these through swigToEnum.
 */
package com.evlero.cpik.licensing;

/** Values of the native ELicenseStatus enumeration. */
public enum ELicenseStatus {
  LicenseStatus_ACTIVATED,
  LicenseStatus_WILL_EXPIRE,
  LicenseStatus_DEACTIVATED,
  LicenseStatus_EXPIRED,
  LicenseStatus_FAILED_INVALID_LICENSE_KEY,
  LicenseStatus_FAILED_COPILOT_NOT_STARTED,
  LicenseStatus_UNKNOWN;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * The seven constants hold 0 to 6, so for every valid input the direct index check succeeds
   * without the scan.
   */
  public static ELicenseStatus swigToEnum(int swigValue) {
    ELicenseStatus[] swigValues = ELicenseStatus.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (ELicenseStatus swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + ELicenseStatus.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private ELicenseStatus() {
    this.swigValue = SwigNext.next++;
  }

  /**
   * No constant here uses this constructor. It would reset the counter so that later no-argument
   * constants continue from swigValue+1; for example, 10 would make the next constant 11.
   */
  @SuppressWarnings("unused")
  private ELicenseStatus(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
