/*
 * Mirrors a native dialog enumeration: each constant carries the int that UiNavMgr hands to native
 * code, and swigToEnum maps such an int back to its constant.
 */
package com.evlero.cpik.ui;

/** Values of the native SwigDialog enumeration. */
public enum SwigDialog {
  ENavDialog,
  EMainMenu,
  EDrivingMenu,
  EFeaturesAndUpgrades,
  EAlternateRouteDialog;

  public final int swigValue() {
    return swigValue;
  }

  public static SwigDialog swigToEnum(int swigValue) {
    SwigDialog[] swigValues = SwigDialog.class.getEnumConstants();
    // The value is tried as an array index first, then by a full scan, so 2 gives EDrivingMenu and
    // 7 throws IllegalArgumentException.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (SwigDialog swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + SwigDialog.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private SwigDialog() {
    // Constants with no explicit value count up from SwigNext.next, so ENavDialog is 0 and
    // EAlternateRouteDialog is 4. The counter lives in a nested class because an enum constructor
    // may not read the enum's own static fields.
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private SwigDialog(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
