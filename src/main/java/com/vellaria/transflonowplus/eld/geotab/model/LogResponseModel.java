/*
 * Carries a status, a log id and a device id; only the three-argument constructor sets them, and
 * the empty one leaves all three null.
 */
package com.vellaria.transflonowplus.eld.geotab.model;

public class LogResponseModel {

  private String mStatus;
  private String mLogId;
  private String mDeviceId;

  public LogResponseModel() {

  }

  public LogResponseModel(final String status, final String logId, final String deviceId) {
    this.mStatus = status;
    this.mLogId = logId;
    this.mDeviceId = deviceId;
  }

  public String getStatus() {
    return mStatus;
  }

  public String getLogId() {
    return mLogId;
  }

  public String getDeviceId() {
    return mDeviceId;
  }
}
