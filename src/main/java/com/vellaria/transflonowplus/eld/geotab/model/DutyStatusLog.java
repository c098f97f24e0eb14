/*
 * Builds a duty status entry whose device and driver are each a map with a single "id" key;
 * setStatus returns the object so calls can be chained.
 */
package com.vellaria.transflonowplus.eld.geotab.model;

import java.util.HashMap;
import java.util.Map;

public class DutyStatusLog {

  private Map<String, String> device;
  private Map<String, String> driver;
  private String dateTime;
  private String status;

  public DutyStatusLog() {
    this.device = new HashMap<>();
    this.driver = new HashMap<>();
  }

  public DutyStatusLog setStatus(final String status) {
    this.status = status;

    return this;
  }

  public void setDateTime(final String dateTime) {
    this.dateTime = dateTime;
  }

  public void setDevice(final String deviceId) {
    // Calling this again replaces the id rather than adding a second one.
    this.device.put("id", deviceId);
  }

  public void setDriver(final String driverId) {
    this.driver.put("id", driverId);
  }
}
