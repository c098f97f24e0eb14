/*
 * Callbacks through which a geofence client reports add results and connection failures.
 */
package com.vellaria.transflonowplus.util.geofence;

public interface GeofenceClientListener {

    public void onSuccees();

    public void onFailed();

    public void onClientConnectionFailed();
}
