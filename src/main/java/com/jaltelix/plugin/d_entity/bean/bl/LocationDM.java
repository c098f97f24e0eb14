/*
 * A mutable domain copy of a location, with getters and setters for every field. It implements
 * Serializable so it can be written out whole, which works because all its fields are an int or
 * strings.
 */
package com.jaltelix.plugin.d_entity.bean.bl;

import java.io.Serializable;

/**
 * Domain model of a fuel location: its id, description and street address.
 */
public class LocationDM implements Serializable {
  /**
   * These are plain fields with no JSON annotations, so their names need not match any server key.
   */
  private int id;
  private String description;
  private String address;
  private String city;
  private String state;
  private String postalCode;

  /**
   * This form leaves id at 0 and every string null until the setters run.
   */
  public LocationDM() {
  }

  /**
   * Only id and description are set; the address fields stay null.
   */
  public LocationDM(int id, String description) {
    this.id = id;
    this.description = description;
  }

  /**
   * The argument order differs from the field order, with four strings first, so swapping city,
   * state, address or postalCode still compiles and silently mixes them up.
   */
  public LocationDM(String city, String state, String address, String postalCode, int id, String description) {
    this.city = city;
    this.state = state;
    this.address = address;
    this.postalCode = postalCode;
    this.id = id;
    this.description = description;
  }

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public String getAddress() {
    return address;
  }

  public void setAddress(String address) {
    this.address = address;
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
}
