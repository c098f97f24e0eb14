/*
 * Serializable bean with setters and getters for shower counts, a location id and a count of
 * waiting customers.
 */
package com.jaltelix.plugin.d_entity.bean.bl;

import java.io.Serializable;

public class ShowersDM implements Serializable {

  /**
   * The two int counts read as 0 when never set. locationId and customersWaitingCount are Integer
   * and read as null instead, so callers must handle null for those.
   */
  private int availableShowerCount;
  private int showerCount;
  private Integer locationId;
  private Integer customersWaitingCount;

  public void setAvailableShowerCount(int availableShowerCount) {
    this.availableShowerCount = availableShowerCount;
  }

  public int getAvailableShowerCount() {
    return availableShowerCount;
  }

  public void setShowerCount(int showerCount) {
    this.showerCount = showerCount;
  }

  public int getShowerCount() {
    return showerCount;
  }

  public void setLocationId(Integer locationId) {
    this.locationId = locationId;
  }

  public Integer getLocationId() {
    return locationId;
  }

  public void setCustomersWaitingCount(Integer customersWaitingCount) {
    this.customersWaitingCount = customersWaitingCount;
  }

  public Integer getCustomersWaitingCount() {
    return customersWaitingCount;
  }
}
