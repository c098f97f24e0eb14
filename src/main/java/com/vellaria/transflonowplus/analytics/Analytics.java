/*
 * Turns analytics events into log lines. BaseEvent objects come in through log and named UI events
 * through Provider; both reach one synchronized record method, which writes only after
 * Provider.start has run. One static instance holds the started flag and the provider.
 */
package com.vellaria.transflonowplus.analytics;

import com.vellaria.transflonowplus.analytics.events.BaseEvent;
import com.vellaria.transflonowplus.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Records the app's analytics events in the log once started.
 * {@link #getAnalyticsProvider()} offers the named UI events; both write through {@link #log}.
 */
public class Analytics {
    private static final String TAG = Log.getNormalizedTag(Analytics.class);
    private static final Analytics sInstance = new Analytics();

    /**
     * An inner (non-static) class instance, so its start and send methods reach this object's
     * started flag and record.
     */
    private final Provider provider = new Provider();
    private boolean started;

    public static Analytics getInstance() {
        return sInstance;
    }

    public static Provider getAnalyticsProvider() {
        return sInstance.provider;
    }

    public void log(BaseEvent event) {
        if (event != null) {
            record(event.getName(), event.getParams());
        }
    }

    /**
     * Output looks like "UIMode {fleetId=f1, mode=2}". Keys keep their insertion order because
     * both callers build LinkedHashMaps.
     */
    private synchronized void record(String name, Map<String, String> params) {
        if (started) {
            Log.i(TAG, name + " " + params);
        }
    }

    /**
     * The named events the screens send.
     */
    public class Provider {
        /**
         * Events are recorded only once started.
         */
        public void start() {
            // Nothing in this class sets it back to false.
            started = true;
        }

        public void sendEvent(String fleetId, String name) {
            send(name, fleetId);
        }

        public void sendExternalCameraEvent(String fleetId, boolean useExternalCamera) {
            // The boolean is logged as the text "true" or "false".
            send("ExternalCamera", fleetId, "enabled", String.valueOf(useExternalCamera));
        }

        /**
         * source is where the item sits: "Classic", "Tile", "Dial", "Overflow".
         */
        public void sendMenuEvent(String fleetId, String functionClass, String title, String source) {
            // Three pairs, so the map holds four entries, with fleetId first.
            send("Menu", fleetId, "class", functionClass, "title", title, "source", source);
        }

        public void sendMicrophoneClickedEvent(String fleetId) {
            send("MicrophoneClicked", fleetId);
        }

        public void sendMicrophoneSpeechClickedEvent(String fleetId) {
            send("MicrophoneSpeechClicked", fleetId);
        }

        public void sendMicrophoneSuccessEvent(String fleetId) {
            send("MicrophoneSuccess", fleetId);
        }

        public void sendUIModeEvent(String fleetId, int mode) {
            send("UIMode", fleetId, "mode", String.valueOf(mode));
        }

        /**
         * keyValues are read as key-value pairs after fleetId. For example, ("a","1","b") keeps
         * a=1 and skips the unpaired "b" because the loop needs i + 1 in range. Null values are
         * kept here, unlike in BaseEvent.put.
         */
        private void send(String name, String fleetId, String... keyValues) {
            Map<String, String> params = new LinkedHashMap<>();
            params.put("fleetId", fleetId);
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                params.put(keyValues[i], keyValues[i + 1]);
            }
            record(name, params);
        }
    }
}
