/*
 * Translates single-search result codes between native ints and Java constants. Each constant,
 * from OK through the failure kinds, takes its int from a copilot_moduleJNI getter when the enum
 * loads. swigValue exposes that int, and swigToEnum maps an int back to its constant.
 */
package com.evlero.cpik;

/** Values of the native SwigSingleSearchError enumeration. */
public enum SwigSingleSearchError {
  SwigSingleSearchError_OK(copilot_moduleJNI.SwigSingleSearchError_OK_get()),
  SwigSingleSearchError_FAILURE_GENERIC(copilot_moduleJNI.SwigSingleSearchError_FAILURE_GENERIC_get()),
  SwigSingleSearchError_FAILURE_CONNECT(copilot_moduleJNI.SwigSingleSearchError_FAILURE_CONNECT_get()),
  SwigSingleSearchError_FAILURE_WEBSERVICE(copilot_moduleJNI.SwigSingleSearchError_FAILURE_WEBSERVICE_get()),
  SwigSingleSearchError_FAILURE_DATA_NOT_INSTALLED_LICENSED(copilot_moduleJNI.SwigSingleSearchError_FAILURE_DATA_NOT_INSTALLED_LICENSED_get()),
  SwigSingleSearchError_FAILURE_DATA_NOT_AVAILABLE_FOR_RESULT(copilot_moduleJNI.SwigSingleSearchError_FAILURE_DATA_NOT_AVAILABLE_FOR_RESULT_get()),
  SwigSingleSearchError_FAILURE_INVALID_JSON(copilot_moduleJNI.SwigSingleSearchError_FAILURE_INVALID_JSON_get()),
  SwigSingleSearchError_FAILURE_INIT(copilot_moduleJNI.SwigSingleSearchError_FAILURE_INIT_get());

  public final int swigValue() {
    return swigValue;
  }

  public static SwigSingleSearchError swigToEnum(int swigValue) {
    SwigSingleSearchError[] swigValues = SwigSingleSearchError.class.getEnumConstants();
    // Tries the constant whose position equals the value first. When positions and values differ
    // it falls back to a full scan, and an int matching no constant ends in
    // IllegalArgumentException.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (SwigSingleSearchError swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + SwigSingleSearchError.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private SwigSingleSearchError() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private SwigSingleSearchError(int swigValue) {
    this.swigValue = swigValue;
    // Advances the shared counter past this value, which only affects constants declared without
    // an explicit value.
    SwigNext.next = swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    /**
     * Nested so the enum constructors can update it; they cannot use a static field of the enum
     * itself.
     */
    private static int next = 0;
  }
}
