/*
 * Source-retained holder of keys and values for the parameter maps passed to the two-argument
 * logging methods.
 */
package com.jaltelix.plugin.d_entity.interf.analytics;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AnalyticsParameter {
  /**
   * A category key followed by its two allowed values, payment and loyalty.
   */
  String KEY_CARD_CATEGORY = "CardCategory";
  String VALUE_CARD_CATEGORY_PAYMENT = "Payment";
  String VALUE_CARD_CATEGORY_LOYALTY = "Loyalty";

  String KEY_PRODUCT_NAME = "ProductName";
  String KEY_PRODUCTS_SELECTED = "Selected";
  String KEY_PLUGIN_VERSION = "plugin_version";
  String KEY_FUEL_LANE_STATUS_DELAY = "FuelLaneStatusDelay";
}
