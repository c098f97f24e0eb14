package com.vellaria.transflonowplus.util.location;

import android.location.Location;

/**
 * Receives what a location client reports.
 */
public interface LocationClientListener {

    /**
     * The client is connected and ready for requests.
     */
    void onLocationClientConnected();

    /**
     * The client could not connect, or lost its connection.
     */
    void onLocationClientConnectionFailed();

    /**
     * A position, from an update or a getCurrentLocation request.
     */
    void onLocationResult(Location latestLocation);
}
