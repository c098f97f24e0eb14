package com.vellaria.transflonowplus.data.model.geofence;

/**
 * A fence transition waiting to be handled: the fence request id, when it fired (UTC) and the
 * queued fence as JSON.
 */
public class SavedFenceId {
    private String requestId;
    private String timeTriggered;
    private String fenceJson;

    public SavedFenceId() {
    }

    public SavedFenceId(String requestId, String timeTriggered) {
        this.requestId = requestId;
        this.timeTriggered = timeTriggered;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getTimeTriggered() {
        return timeTriggered;
    }

    public void setTimeTriggered(String timeTriggered) {
        this.timeTriggered = timeTriggered;
    }

    public String getFenceJson() {
        return fenceJson;
    }

    public void setFenceJson(String fenceJson) {
        this.fenceJson = fenceJson;
    }
}
