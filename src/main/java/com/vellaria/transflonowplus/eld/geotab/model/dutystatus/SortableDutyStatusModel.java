/*
 * Holds one duty status entry: status, date-time string, log id and device id, all fixed in the
 * constructor. The comparator in this package sorts these entries by their date-time.
 */
package com.vellaria.transflonowplus.eld.geotab.model.dutystatus;

public class SortableDutyStatusModel {

  private String status;
  private String dateTime;
  private String logId;
  private String deviceId;

  public SortableDutyStatusModel(final String status, final String dateTime, final String logId, final String deviceId) {
    this.status = status;
    this.dateTime = dateTime;
    this.logId = logId;
    this.deviceId = deviceId;
  }

  public String getStatus() {
    return this.status;
  }

  public String getDateTime() {
    return this.dateTime;
  }

  public String getLogId() {
    return this.logId;
  }

  public String getDeviceId() {
    return this.deviceId;
  }
}
