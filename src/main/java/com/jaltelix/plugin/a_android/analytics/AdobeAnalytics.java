/*
 * Turns analytics states and events into log lines through the injected LoggingProvider. The
 * one-argument forms delegate to the two-argument forms with an empty parameter map.
 */
package com.jaltelix.plugin.a_android.analytics;

import com.jaltelix.plugin.d_entity.interf.analytics.AnalyticsProviderInterface;
import com.jaltelix.plugin.d_entity.interf.other.LoggingProvider;

import java.util.Collections;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Analytics provider. The analytics vendor's SDK is not part of this build, so states and events
 * are written to the plugin's log, each with its parameters.
 */
@Singleton
public class AdobeAnalytics implements AnalyticsProviderInterface {

    private final LoggingProvider loggingProvider;

    @Inject
    public AdobeAnalytics(LoggingProvider loggingProvider) {
        this.loggingProvider = loggingProvider;
    }

    @Override
    public void logAnalyticsState(String state) {
        // With the empty map the parameters print as {}, so logAnalyticsState("home") logs
        // "analytics state: home {}".
        logAnalyticsState(state, Collections.<String, Object>emptyMap());
    }

    @Override
    public void logAnalyticsState(String state, Map<String, Object> parameterMap) {
        loggingProvider.log("analytics state: " + state + " " + parameterMap);
    }

    @Override
    public void logAnalyticsEvent(String event) {
        logAnalyticsEvent(event, Collections.<String, Object>emptyMap());
    }

    @Override
    public void logAnalyticsEvent(String event, Map<String, Object> parameterMap) {
        // The map is printed with its own toString. A HashMap holding screen=map therefore logs
        // "analytics event: tap {screen=map}", and a null map prints as null rather than throwing.
        loggingProvider.log("analytics event: " + event + " " + parameterMap);
    }
}
