/*
 * Logging contract for screen states and events, each with an optional map of parameters keyed by
 * AnalyticsParameter names.
 */
package com.jaltelix.plugin.d_entity.interf.analytics;

import java.util.Map;

import javax.inject.Singleton;

@Singleton
public interface AnalyticsProviderInterface {
  void logAnalyticsState(@AnalyticsState String state);

  void logAnalyticsState(@AnalyticsState String state, Map<String, Object> parameterMap);

  void logAnalyticsEvent(@AnalyticsEvent String event);

  void logAnalyticsEvent(@AnalyticsEvent String event, Map<String, Object> parameterMap);
}
