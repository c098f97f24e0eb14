/*
 * The Speech analytics event; phrase, result and action each appear in the parameters only when
 * not null.
 */
package com.vellaria.transflonowplus.analytics.events;

/**
 * A voice command: what was said (may be null), how it ended and which action it matched.
 */
public class EventSpeech extends BaseEvent {
    public EventSpeech(String fleetId, String phrase, String result, String action) {
        super("Speech", fleetId);
        put("phrase", phrase);
        put("result", result);
        put("action", action);
    }
}
