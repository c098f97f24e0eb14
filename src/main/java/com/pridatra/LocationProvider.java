package com.pridatra;

import com.pridatra.model.Location;

/**
 * Generic abstract location provider interface used internally.
 */
abstract class LocationProvider {

    /**
     * Location listener.
     * The methods of the listener are invoked by provider implementations to return
     * various location data back to the owner object.
     */
    public interface LocationListener {
        /**
         * Invoked when new location update is received.
         *
         * @param location updated location data.
         */
        void onLocationChange(Location location);

        /**
         * Invoked to log a <code>DebugTravelEvent</code>.
         *
         * @param key the event identifier
         * @param message any logged details.
         */
        void notifyDebugTravelEvent(String key, String message);
    }

    /**
     * The listener is null until setListener() is called, so implementations check it before use.
     */
    protected LocationListener listener;

    /**
     * Each call replaces the previous listener; a provider reports to exactly one listener.
     */
    public void setListener(LocationListener listener) {
        this.listener = listener;
    }

    /**
     * Starts the provider and begins location updates.
     */
    public abstract void start();

    /**
     * Stops the location provider.
     */
    public abstract void stop();

}
