/*
 * Serializable bean with getters and setters for a global customer id, a customer number and a
 * shower code. All three fields are boxed or references and stay null until set.
 */
package com.jaltelix.plugin.d_entity.bean.bl;

import java.io.Serializable;

public class ShowerReservationDM implements Serializable {

  private String globalCustomerId;
  private Integer customerNumber;
  private Integer showerCode;

  public String getGlobalCustomerId() {
    return globalCustomerId;
  }

  public void setGlobalCustomerId(String globalCustomerId) {
    this.globalCustomerId = globalCustomerId;
  }

  public void setCustomerNumber(Integer customerNumber) {
    this.customerNumber = customerNumber;
  }

  public Integer getCustomerNumber() {
    return customerNumber;
  }

  public void setShowerCode(Integer showerCode) {
    this.showerCode = showerCode;
  }

  public Integer getShowerCode() {
    return showerCode;
  }
}
