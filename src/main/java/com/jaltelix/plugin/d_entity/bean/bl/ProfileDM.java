/*
 * A mutable domain profile, read and written through getters and setters. It holds the birth date
 * as a Date rather than the string the API beans use, and it keeps a list of state names next to
 * the chosen state. It implements Serializable, so the whole object, list included, can be stored
 * or passed on as one.
 */
package com.jaltelix.plugin.d_entity.bean.bl;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Domain model of the household profile, with the list of states it may choose from.
 */
public class ProfileDM implements Serializable {
  private String title;
  private String firstName;
  private String lastName;
  private String email;
  /**
   * Date is mutable, so both accessors copy it; changing the Date a caller passed in or got back
   * leaves this field as it was.
   */
  private Date birthDate;
  private String phoneNumber;
  private String street1;
  private String street2;
  private String city;
  private String state;
  private String postalCode;
  private boolean sendEmail;
  private boolean doNotShare;
  /**
   * The list is stored as given with no copy, unlike the birth date.
   */
  private List<String> states;

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getFirstName() {
    return firstName;
  }

  public void setFirstName(String firstName) {
    this.firstName = firstName;
  }

  public String getLastName() {
    return lastName;
  }

  public void setLastName(String lastName) {
    this.lastName = lastName;
  }

  public String getEmail() {
    return email;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  public Date getBirthDate() {
    // Null stays null; any other value comes back as a separate Date holding the same time.
    return birthDate == null ? null : (Date) birthDate.clone();
  }

  public void setBirthDate(Date birthDate) {
    this.birthDate = birthDate == null ? null : (Date) birthDate.clone();
  }

  public String getPhoneNumber() {
    return phoneNumber;
  }

  public void setPhoneNumber(String phoneNumber) {
    this.phoneNumber = phoneNumber;
  }

  public String getStreet1() {
    return street1;
  }

  public void setStreet1(String street1) {
    this.street1 = street1;
  }

  public String getStreet2() {
    return street2;
  }

  public void setStreet2(String street2) {
    this.street2 = street2;
  }

  public String getCity() {
    return city;
  }

  public void setCity(String city) {
    this.city = city;
  }

  public String getState() {
    return state;
  }

  public void setState(String state) {
    this.state = state;
  }

  public String getPostalCode() {
    return postalCode;
  }

  public void setPostalCode(String postalCode) {
    this.postalCode = postalCode;
  }

  /**
   * The boolean accessors use the is prefix here, while the API beans use get.
   */
  public boolean isSendEmail() {
    return sendEmail;
  }

  public void setSendEmail(boolean sendEmail) {
    this.sendEmail = sendEmail;
  }

  public boolean isDoNotShare() {
    return doNotShare;
  }

  public void setDoNotShare(boolean doNotShare) {
    this.doNotShare = doNotShare;
  }

  public void setStates(List<String> states) {
    this.states = states;
  }

}
