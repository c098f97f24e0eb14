/*
 * Pairs a duration in seconds with a type string and offers no setters. Note that the constructor
 * takes the time first and the type second.
 */
package com.vellaria.transflonowplus.v2.model.eld.dot;

public class DOTAvailabilityData {

  private String type;
  private long timeInSeconds;

  public DOTAvailabilityData(long timeInSeconds, String type) {
    this.type = type;
    this.timeInSeconds = timeInSeconds;
  }

  public String getType() {
    return type;
  }

  public long getTimeInSeconds() {
    return timeInSeconds;
  }
}
