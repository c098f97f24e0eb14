/*
 * A plain holder for the request id of a handled fence, set through either constructor or the
 * setter. Unlike the other fence types, it is not parcelable.
 */
package com.vellaria.transflonowplus.data.model.geofence;

/**
 * A stop fence whose event has been handled, by its request id.
 */
public class CompletedFence {
    private String requestId;

    public CompletedFence() {
    }

    public CompletedFence(String requestId) {
        this.requestId = requestId;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }
}
