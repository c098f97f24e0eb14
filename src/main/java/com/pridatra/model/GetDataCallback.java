/*
 * A callback that receives a data type and its payload, both as strings.
 */
package com.pridatra.model;

/**
 * Receives the payload of a data-response for the requested data type.
 */
public interface GetDataCallback {
    void onDataReady(String dataType, String dataPayload);
}
