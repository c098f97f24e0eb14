/*
 * Analytics logging contract: log a named event or state at once, or get a builder, chain named
 * parameters onto it, then log.
 */
package com.jaltelix.plugin.c_business.analytics;

public interface AnalyticsUseCase {

	void logEvent(String eventName);

	void logState(String stateName);

	EventBuilder buildEvent(String eventName);

	StateBuilder buildState(String stateName);

	interface EventBuilder {

		EventBuilder addParam(String paramName, Object value);

		void logEvent();
	}

	interface StateBuilder {

		StateBuilder addParam(String paramName, Object value);

		void logState();
	}
}
