/*
 * Forwards plain event and state logs straight to the injected provider. For logs with parameters,
 * it returns small builders that gather name-value pairs in their own map until logEvent or
 * logState sends them.
 */
package com.jaltelix.plugin.c_business.analytics;

import com.jaltelix.plugin.d_entity.interf.analytics.AnalyticsProviderInterface;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Hands events and states to the analytics provider; the builders collect parameters first.
 */
@Singleton
public class AnalyticsUseCaseImpl implements AnalyticsUseCase {

	@Inject AnalyticsProviderInterface analyticsProvider;

	@Override
	public void logEvent(String eventName) {
		analyticsProvider.logAnalyticsEvent(eventName);
	}

	@Override
	public void logState(String stateName) {
		analyticsProvider.logAnalyticsState(stateName);
	}

	@Override
	public EventBuilder buildEvent(final String eventName) {
		// Each call gets its own map, so parameters never carry over between builders. Adding the
		// same name twice keeps the last value.
		final Map<String, Object> parameters = new HashMap<>();
		return new EventBuilder() {
			@Override
			public EventBuilder addParam(String paramName, Object value) {
				parameters.put(paramName, value);
				return this;
			}

			@Override
			public void logEvent() {
				// The map itself is passed, so calling logEvent twice sends the parameters again,
				// including any added in between.
				analyticsProvider.logAnalyticsEvent(eventName, parameters);
			}
		};
	}

	@Override
	public StateBuilder buildState(final String stateName) {
		// Works like buildEvent, with a separate map for each state builder.
		final Map<String, Object> parameters = new HashMap<>();
		return new StateBuilder() {
			@Override
			public StateBuilder addParam(String paramName, Object value) {
				parameters.put(paramName, value);
				return this;
			}

			@Override
			public void logState() {
				analyticsProvider.logAnalyticsState(stateName, parameters);
			}
		};
	}
}
