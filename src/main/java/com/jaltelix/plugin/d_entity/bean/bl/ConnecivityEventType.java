/*
 * Int constants for the connectivity event kinds held by ConnectivityEventDM. The annotation is
 * kept in source only.
 */
package com.jaltelix.plugin.d_entity.bean.bl;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Annotation with possible Connectivity Event types
 */

@Retention(RetentionPolicy.SOURCE)
public @interface ConnecivityEventType {
  int NETWORK_CONNECTION_DOWN = 0;
  int NETWORK_CONNECTION_UP = 1;
  int AUTHENTICATION_FAILURE_DETECTED = 2;
}
