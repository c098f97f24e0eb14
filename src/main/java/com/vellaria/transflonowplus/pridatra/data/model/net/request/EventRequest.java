/*
 * Immutable request body of five strings (recipient id, feature, event name, timestamp and payload
 * data), all fixed in the constructor; the class offers no getters or setters.
 */
package com.vellaria.transflonowplus.pridatra.data.model.net.request;

public class EventRequest {

    private final String recipientId;
    private final String feature;
    private final String event;
    private final String timeStamp;
    private final String data;

    public EventRequest(String recipientId, String feature, String event, String timeStamp, String data) {
        this.recipientId = recipientId;
        this.feature = feature;
        this.event = event;
        this.timeStamp = timeStamp;
        this.data = data;
    }
}
