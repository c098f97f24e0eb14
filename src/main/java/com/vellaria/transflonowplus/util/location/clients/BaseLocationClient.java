/*
 * Callers connect with a listener, then start or stop position updates or ask for one position.
 * Every connection outcome and position comes back through that listener.
 */
package com.vellaria.transflonowplus.util.location.clients;

import android.support.annotation.NonNull;

import com.vellaria.transflonowplus.util.location.LocationClientListener;

/**
 * Main interface for the different location services.
 */
public interface BaseLocationClient {

    /**
     * Connect to the location service; the listener hears the outcome and every position.
     */
    void connect(@NonNull LocationClientListener aListener);

    void disconnect();

    boolean isConnected();

    /**
     * Start position updates every aUpdateInterval milliseconds, for moves of at least
     * aSmallestDisplacement metres.
     */
    void enableUpdates(int aUpdateInterval, int aSmallestDisplacement);

    /**
     * Stops the updates started by enableUpdates.
     */
    void disableUpdates();

    /**
     * Ask for the last known position; it arrives through onLocationResult when there is one.
     */
    void getCurrentLocation();
}
