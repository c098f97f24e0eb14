/*
 * Base for geofence clients: subclasses keep the context and listener passed here and implement
 * cancelling, replacing and closing fences. getPendingIntent supplies the PendingIntent from the
 * GeofenceManager singleton that their add requests target.
 */
package com.vellaria.transflonowplus.util.geofence;

import android.app.PendingIntent;
import android.content.Context;
import android.support.annotation.NonNull;

import com.vellaria.transflonowplus.data.model.geofence.GeofenceLocation;
import com.vellaria.transflonowplus.services.geofence.managers.GeofenceManager;

import java.util.List;

/**
 * Basic implemtantion for the geofence pragmatically creation.
 */
abstract public class BaseGeofenceClient {
    protected Context mContext;
    protected GeofenceClientListener mListener;

    /**
     * The constructor is package-private, so subclasses must live in this package.
     */
    BaseGeofenceClient(Context context, @NonNull GeofenceClientListener listener) {
        this.mContext = context;
        this.mListener = listener;
    }


    public abstract void cancelAllGeofenceLocations();

    public abstract void updateRegisteredLocations(List<GeofenceLocation> locations);

    public abstract void close();

    PendingIntent getPendingIntent() {
        return GeofenceManager.getInstance().getGeofenceTransitionAction(mContext);
    }
}
