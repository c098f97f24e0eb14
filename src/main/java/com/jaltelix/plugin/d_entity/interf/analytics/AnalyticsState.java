/*
 * Source-retained holder of the screen-state names passed to logAnalyticsState; unlike event
 * names, these contain spaces.
 */
package com.jaltelix.plugin.d_entity.interf.analytics;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AnalyticsState {
  String STATE_LANDING_SCREEN = "Landing Screen";
  String STATE_LOGIN_SCREEN = "Login Screen";
  String STATE_LOYALTY = "Loyalty Screen";
}
