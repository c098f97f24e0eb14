/*
 * Mirrors a native enumeration: each constant's int value is fetched from the native module when
 * the enum class initializes, so the module natives must be linked before first use. swigToEnum
 * turns a native int back into a constant and swigValue goes the other way, which
 * SwigAddressErrorList relies on when reading entries.
 */
package com.evlero.cpik;

/** Values of the native SwigAddressError enumeration. */
public enum SwigAddressError {
  SwigAddressError_PARSE_INVALID(copilot_moduleJNI.SwigAddressError_PARSE_INVALID_get()),
  SwigAddressError_PARSE_NONAME(copilot_moduleJNI.SwigAddressError_PARSE_NONAME_get()),
  SwigAddressError_PARSE_NONUM(copilot_moduleJNI.SwigAddressError_PARSE_NONUM_get()),
  SwigAddressError_PARSE_NOTOKEN(copilot_moduleJNI.SwigAddressError_PARSE_NOTOKEN_get()),
  SwigAddressError_CALC_AFXNOINPUT(copilot_moduleJNI.SwigAddressError_CALC_AFXNOINPUT_get()),
  SwigAddressError_CALC_AFXNODATA(copilot_moduleJNI.SwigAddressError_CALC_AFXNODATA_get()),
  SwigAddressError_CALC_AFXPARITY(copilot_moduleJNI.SwigAddressError_CALC_AFXPARITY_get()),
  SwigAddressError_CALC_AFXNOMATCH(copilot_moduleJNI.SwigAddressError_CALC_AFXNOMATCH_get()),
  SwigAddressError_CALC_AFXBAD(copilot_moduleJNI.SwigAddressError_CALC_AFXBAD_get()),
  SwigAddressError_CALC_NUMUNKNOWN(copilot_moduleJNI.SwigAddressError_CALC_NUMUNKNOWN_get()),
  SwigAddressError_CALC_NUMRANGE(copilot_moduleJNI.SwigAddressError_CALC_NUMRANGE_get()),
  SwigAddressError_CALC_NUMPAR(copilot_moduleJNI.SwigAddressError_CALC_NUMPAR_get()),
  SwigAddressError_CALC_NAMEMATCH(copilot_moduleJNI.SwigAddressError_CALC_NAMEMATCH_get()),
  SwigAddressError_CALC_NAMESPELL(copilot_moduleJNI.SwigAddressError_CALC_NAMESPELL_get()),
  SwigAddressError_CALC_NAMESPELL_1(copilot_moduleJNI.SwigAddressError_CALC_NAMESPELL_1_get()),
  SwigAddressError_CALC_NAMESPELL_2(copilot_moduleJNI.SwigAddressError_CALC_NAMESPELL_2_get()),
  SwigAddressError_CALC_NAMESPELL_3(copilot_moduleJNI.SwigAddressError_CALC_NAMESPELL_3_get()),
  SwigAddressError_CALC_TYPBAD(copilot_moduleJNI.SwigAddressError_CALC_TYPBAD_get()),
  SwigAddressError_CALC_ZIPMATCH(copilot_moduleJNI.SwigAddressError_CALC_ZIPMATCH_get()),
  SwigAddressError_CALC_ZIPCENT(copilot_moduleJNI.SwigAddressError_CALC_ZIPCENT_get()),
  SwigAddressError_CALC_MULTOK(copilot_moduleJNI.SwigAddressError_CALC_MULTOK_get());

  public final int swigValue() {
    return swigValue;
  }

  public static SwigAddressError swigToEnum(int swigValue) {
    SwigAddressError[] swigValues = SwigAddressError.class.getEnumConstants();
    // Fast path for when values equal positions: the value itself indexes the array, so value 2
    // hits the third constant at once if that constant's value is 2.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    // Otherwise every constant is compared in declaration order, and the first match wins if two
    // constants share a value.
    for (SwigAddressError swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    // Callers never receive null for an unknown native value; they get this unchecked exception
    // instead.
    throw new IllegalArgumentException("No enum " + SwigAddressError.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private SwigAddressError() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private SwigAddressError(int swigValue) {
    this.swigValue = swigValue;
    // Moves the shared counter past this value, so a later constant declared without a value would
    // take the next number; for example, 7 here makes the next one 8.
    SwigNext.next = swigValue+1;
  }

  private final int swigValue;

  /**
   * The counter lives in a nested class because an enum constructor may not touch the enum's own
   * non-constant static fields.
   */
  private static class SwigNext {
    private static int next = 0;
  }
}
