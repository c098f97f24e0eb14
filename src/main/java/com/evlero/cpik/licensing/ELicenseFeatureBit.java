/*
 * Java form of the native feature-bit enumeration. Each constant keeps the int passed to and from
 * native calls, and LicensingMgr sends that int through swigValue().
 */
package com.evlero.cpik.licensing;

/** Values of the native ELicenseFeatureBit enumeration. */
public enum ELicenseFeatureBit {
  LICOPT_BASIC_NAV_FEATURES,
  LICOPT_FLOW_TRAFFIC,
  LICOPT_EXTERNAL_DEVICE,
  LIC_ERROR_UNKNOWN;

  public final int swigValue() {
    return swigValue;
  }

  public static ELicenseFeatureBit swigToEnum(int swigValue) {
    ELicenseFeatureBit[] swigValues = ELicenseFeatureBit.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (ELicenseFeatureBit swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + ELicenseFeatureBit.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private ELicenseFeatureBit() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private ELicenseFeatureBit(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  private final int swigValue;

  /**
   * A nested holder is needed because an enum constructor may not read the enum's own static
   * fields. The counter starts at 0, so LICOPT_BASIC_NAV_FEATURES is 0 and LIC_ERROR_UNKNOWN is 3.
   */
  private static class SwigNext {
    private static int next = 0;
  }
}
