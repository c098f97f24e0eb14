/*
 * The base for analytics events: a fixed name plus an ordered string map that subclasses fill
 * through put, starting with the fleet id.
 */
package com.vellaria.transflonowplus.analytics.events;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One analytics event: a name and its parameters, always with the fleet it happened for.
 */
public abstract class BaseEvent {
    private final String name;
    private final Map<String, String> params = new LinkedHashMap<>();

    protected BaseEvent(String name, String fleetId) {
        this.name = name;
        put("fleetId", fleetId);
    }

    protected void put(String key, Object value) {
        if (value != null) {
            // Null values are skipped, so a null fleet id leaves no fleetId key. Other values
            // become strings, so 2 becomes "2".
            params.put(key, String.valueOf(value));
        }
    }

    public String getName() {
        return name;
    }

    public Map<String, String> getParams() {
        return params;
    }

    @Override
    public String toString() {
        return name + params;
    }
}
