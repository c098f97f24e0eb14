package com.jaltelix.plugin.d_entity.bean.bl;

/**
 * Domain model that represents a connectivity event
 */

public class ConnectivityEventDM {

  @ConnecivityEventType
  public int eventType;

  /**
   * The annotation is not retained, so any int is accepted here.
   */
  public ConnectivityEventDM(@ConnecivityEventType int eventType) {
    this.eventType = eventType;
  }

}
