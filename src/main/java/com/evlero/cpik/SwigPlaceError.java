/*
 * Maps place-lookup error codes between Java and native code. Each constant's int value is fetched
 * from a copilot_moduleJNI getter when the enum is first loaded. swigValue returns that int, and
 * swigToEnum turns an int received from native code back into a constant.
 */
package com.evlero.cpik;

/** Values of the native SwigPlaceError enumeration. */
public enum SwigPlaceError {
  SwigPlaceError_PARSE_STATEONLY(copilot_moduleJNI.SwigPlaceError_PARSE_STATEONLY_get()),
  SwigPlaceError_PARSE_BADZIP(copilot_moduleJNI.SwigPlaceError_PARSE_BADZIP_get()),
  SwigPlaceError_PARSE_NOTOKEN(copilot_moduleJNI.SwigPlaceError_PARSE_NOTOKEN_get()),
  SwigPlaceError_CALC_BADSPLC(copilot_moduleJNI.SwigPlaceError_CALC_BADSPLC_get()),
  SwigPlaceError_CALC_BADCITY(copilot_moduleJNI.SwigPlaceError_CALC_BADCITY_get()),
  SwigPlaceError_CALC_BADZIP(copilot_moduleJNI.SwigPlaceError_CALC_BADZIP_get()),
  SwigPlaceError_CALC_BADSTATE(copilot_moduleJNI.SwigPlaceError_CALC_BADSTATE_get()),
  SwigPlaceError_CALC_CITYZIP(copilot_moduleJNI.SwigPlaceError_CALC_CITYZIP_get()),
  SwigPlaceError_CALC_STATEZIP(copilot_moduleJNI.SwigPlaceError_CALC_STATEZIP_get()),
  SwigPlaceError_CALC_NOZIPS(copilot_moduleJNI.SwigPlaceError_CALC_NOZIPS_get()),
  SwigPlaceError_CALC_POBOXNOADDR(copilot_moduleJNI.SwigPlaceError_CALC_POBOXNOADDR_get()),
  SwigPlaceError_CALC_NOEXACT(copilot_moduleJNI.SwigPlaceError_CALC_NOEXACT_get()),
  SwigPlaceError_CALC_DIFFADDRLATLONG(copilot_moduleJNI.SwigPlaceError_CALC_DIFFADDRLATLONG_get()),
  SwigPlaceError_CALC_NOGRIDS(copilot_moduleJNI.SwigPlaceError_CALC_NOGRIDS_get());

  public final int swigValue() {
    return swigValue;
  }

  public static SwigPlaceError swigToEnum(int swigValue) {
    SwigPlaceError[] swigValues = SwigPlaceError.class.getEnumConstants();
    // Fast path for when a value equals its constant's position in declaration order. Otherwise
    // the linear scan below finds the constant. A value that no constant holds throws
    // IllegalArgumentException.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (SwigPlaceError swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + SwigPlaceError.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private SwigPlaceError() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private SwigPlaceError(int swigValue) {
    this.swigValue = swigValue;
    // Records value+1, so a later constant declared without a value would continue from this one;
    // every constant here supplies its own value.
    SwigNext.next = swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    /**
     * The counter shared by the constructors. It lives in a nested class because an enum
     * constructor may not read or write the enum's own non-constant static fields.
     */
    private static int next = 0;
  }
}
