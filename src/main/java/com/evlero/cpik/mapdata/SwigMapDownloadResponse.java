/*
 * Maps the native download request results to Java constants. Each constant carries the integer
 * the native side uses, and swigToEnum turns such an integer back into a constant.
 */
package com.evlero.cpik.mapdata;

/** Values of the native SwigMapDownloadResponse enumeration. */
public enum SwigMapDownloadResponse {
  DRM_REQUEST_SUCCESS,
  DRM_REQUEST_FAILURE,
  DRM_REQUEST_FAILURE_CANCELLED,
  DRM_REQUEST_FAILURE_DOWNLOADED,
  DRM_REQUEST_FAILURE_DOWNLOADING,
  DRM_REQUEST_FAILURE_ENQUEUE,
  DRM_REQUEST_FAILURE_INSTALLED,
  DRM_REQUEST_FAILURE_INSUFFICIENT_DISK_SPACE,
  DRM_REQUEST_FAILURE_INVALID_ARGUMENT,
  DRM_REQUEST_FAILURE_INVALID_CONNECTION,
  DRM_REQUEST_FAILURE_MANAGER_BUSY,
  DRM_REQUEST_FAILURE_PAUSED,
  DRM_REQUEST_FAILURE_PREINSTALLED,
  DRM_REQUEST_FAILURE_UNLICENSED,
  DRM_REQUEST_FAILURE_VALIDATION,
  DRM_REQUEST_FAILURE_VERSION;

  public final int swigValue() {
    return swigValue;
  }

  public static SwigMapDownloadResponse swigToEnum(int swigValue) {
    SwigMapDownloadResponse[] swigValues = SwigMapDownloadResponse.class.getEnumConstants();
    // Every constant uses the no-argument constructor, so values run from 0 to 15 in declaration
    // order and the index equals the value on this fast path. For example, 1 returns
    // DRM_REQUEST_FAILURE at once, while 16 or -1 skip this path, find no match in the scan and
    // throw.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (SwigMapDownloadResponse swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + SwigMapDownloadResponse.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private SwigMapDownloadResponse() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private SwigMapDownloadResponse(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  private final int swigValue;

  /**
   * Holds the running counter in a nested class, since enum constructors may not read the enum's
   * own static fields.
   */
  private static class SwigNext {
    private static int next = 0;
  }
}
