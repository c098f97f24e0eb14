/*
 * Serializable position made of latitude, longitude, heading and an accuracy radius in meters. All
 * four are set once in the constructor and only read afterwards.
 */
package com.jaltelix.plugin.d_entity.bean.bl;

import java.io.Serializable;

public class GeoLocationDM implements Serializable{

  private double latitude;
  private double longitude;
  private double heading;
  private double accuracyM;

  public GeoLocationDM(double latitude, double longitude, double heading, double accuracyM) {
    this.latitude = latitude;
    this.longitude = longitude;
    this.heading = heading;
    this.accuracyM = accuracyM;
  }

  public double getLatitude() {
    return latitude;
  }

  public double getLongitude() {
    return longitude;
  }

  public double getHeading() {
    return heading;
  }

  /**
   * Exposes the accuracyM field under a longer name.
   */
  public double getAccuracyMeters() {
    return accuracyM;
  }

}
