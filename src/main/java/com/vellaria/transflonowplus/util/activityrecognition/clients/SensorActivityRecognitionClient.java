/*
 * Implements BaseActivityRecognitionClient with empty methods. connect never calls the listener,
 * so neither onClientConnected nor onClientConnectionFailed fires, no updates are requested, and
 * isConnected reports false.
 */
package com.vellaria.transflonowplus.util.activityrecognition.clients;

import android.support.annotation.NonNull;

import com.vellaria.transflonowplus.util.activityrecognition.ActivityRecognitionClientListener;

/**
 * Sensor based recognition client; every operation is a no-op.
 */
public class SensorActivityRecognitionClient implements BaseActivityRecognitionClient {
    /**
     * {@inheritDoc}
     */
    @Override
    public void connect(@NonNull ActivityRecognitionClientListener aListener) {

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void disconnect() {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isConnected() {
        // Callers that check this see the client as never connected.
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void enableUpdates(int aUpdateInterval) {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void disableUpdates() {
    }
}
