/*
 * Registers and removes Play Services geofences for GeofenceLocation entries through a
 * GoogleApiClient. Each public operation runs at once when the client is connected; otherwise it
 * records the pending work (the location list, shouldRemoveFences, mFenceToRemove or
 * mFencesToAddIntent) and connects, and onConnected replays it. A load location becomes two or
 * three circular fences whose request ids are the stop id plus "=m", "=a" or "=d". Any other
 * location becomes one parent-area exit fence or one enter fence. Add results reach onResult,
 * which, while a listener is attached, reports success or failure and then disconnects the client.
 */
package com.vellaria.transflonowplus.util.geofence;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.vellaria.transflonowplus.TransFloApp;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.geofence.GeofenceLocation;
import com.vellaria.transflonowplus.data.model.geofence.GeofenceOptionsConfigResponseModel;
import com.vellaria.transflonowplus.data.model.loads.LoadFullModel;
import com.vellaria.transflonowplus.services.geofence.helper.LoadFenceHelper;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.util.LogUtils;
import com.vellaria.transflonowplus.util.UnitsConverterUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * This file contains the methods required for working with geofences via
 * Google Play Services.
 */
public class GooglePlayGeofenceClient extends BaseGeofenceClient
        implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        ResultCallback<Status> {

    private static final String TAG = LogUtils.makeLogTag(GooglePlayGeofenceClient.class);

    /**
     * Notification responsiveness in milliseconds for load fences; plain fences use four times
     * this, 10000 ms.
     */
    private static final int STOP_RESPONSIVENESS = 2500;
    public static final String ARRIVE_TAG          = "a";
    /**
     * Appended to the stop id to form a request id, e.g. stop 42 gives "42=a"; the m and d forms
     * work the same way.
     */
    private static final String ARRIVE_APPEND       = "=" + ARRIVE_TAG;
    public static final String MILES_OUT_TAG       = "m";
    private static final String MILES_OUT_APPEND    = "=" + MILES_OUT_TAG;
    public static final String DEPART_TAG          = "d";
    private static final String DEPART_APPEND       = "=" + DEPART_TAG;

    private static final int ARRIVE_DWELL_DELAY = 10000;  // milliseconds
    private static final int MILES_DWELL_DELAY = 2500;  // milliseconds
    private static final int DEPART_EXIT_DELAY  = 15000; // milliseconds

    // Internal List of Geofence objects.
    private List<GeofenceLocation> mGeofenceLocationList;

    private GoogleApiClient mGoogleApiClient;
    /**
     * Pending single removal; a second removeFence call before the client connects overwrites it,
     * so only the latest id is kept.
     */
    private String mFenceToRemove;
    /**
     * Pending load intent for addFence, replayed and cleared in onConnected.
     */
    private Intent mFencesToAddIntent;
    /**
     * Set by cancelAllGeofenceLocations while disconnected so onConnected runs the bulk removal;
     * addFence resets it.
     */
    private boolean shouldRemoveFences = false;


    public GooglePlayGeofenceClient(Context context ,
                                    @NonNull GeofenceClientListener listener) {
        super(context, listener);
        // The client is built once here and connected only when an operation needs it.
        buildGoogleApiClient(mContext);
        mGeofenceLocationList = new ArrayList<>();
    }

    @Override
    public void updateRegisteredLocations(List<GeofenceLocation> locations) {
        // The list is kept by reference, so the clear() in cancelAllGeofenceLocations also empties
        // the caller's list.
        mGeofenceLocationList = locations;
        if(!mGoogleApiClient.isConnected()){
            // While disconnected, onConnected registers this list once connected, with no removal
            // first unless one is already pending.
            mGoogleApiClient.connect();
        } else {
            TransFloApp.FileLogger.appendLog("cancel from updateRegLoc(). Num fences removed: ");
            // When connected, the numeric id range is removed before the new list is added, and an
            // empty list leaves none of those ids registered.
            cancelRegisteredLocations();
            if(mGeofenceLocationList.size() > 0){
                registerGeofenceLocations();
            }
        }
    }

    @Override
    public void cancelAllGeofenceLocations() {
        TransFloApp.FileLogger.appendLog("Clearing mGeofenceLocationList before canceling fences in api");
        // Clearing before connecting also stops onConnected from registering the old list again.
        mGeofenceLocationList.clear();
        if(!mGoogleApiClient.isConnected()){
            shouldRemoveFences = true;
            mGoogleApiClient.connect();
        } else {
            TransFloApp.FileLogger.appendLog(
                    "cancel from cancelAllGL(). Num fences removed: " + mGeofenceLocationList.size());
            cancelRegisteredLocations();
        }
    }


    /** Close, disconnects the Google Location client.
     */
    @Override
    public void close() {
        // With the listener gone, every callback below stays silent and onResult also skips its
        // disconnect.
        mListener = null;
        if(mGoogleApiClient.isConnected()){
            mGoogleApiClient.disconnect();
        }
    }

    /* ======================================================================================
    * ConnectionCallbacks
    * ====================================================================================== */

    @Override
    public void onConnected(Bundle connectionHint) {
        Log.d(TAG, "Service connected");
        // The order is: bulk removal, then the single removal, then registration of the list, then
        // the pending load intent. This lets a removal run before fences are added back.
        // mFenceToRemove and mFencesToAddIntent are cleared once used, so later connections do
        // not repeat them.
        if(shouldRemoveFences){
            shouldRemoveFences = false;
            cancelRegisteredLocations();
        }
        if(mFenceToRemove != null && !mFenceToRemove.isEmpty()){
            String fenceId = mFenceToRemove;
            mFenceToRemove = null;
            removeFence(fenceId);
        }
        // Registers whatever list is current, so a list set by updateRegisteredLocations while
        // disconnected is added here.
        if(mGeofenceLocationList.size() > 0){
            registerGeofenceLocations();
        }
        if(mFencesToAddIntent != null) {
            Intent addIntent = mFencesToAddIntent;
            mFencesToAddIntent = null;
            addFence(addIntent);
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
        Log.d(TAG, "onConnectionSuspended");
        // A suspension is reported the same way as a failed connection.
        if (mListener != null) {
            mListener.onClientConnectionFailed();
        }
    }

    /* ======================================================================================
    * OnConnectionFailedListener
    * ====================================================================================== */

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Log.d(TAG, "Service connection error: " + connectionResult.toString());
        if (mListener != null) {
            mListener.onClientConnectionFailed();
        }
    }

    /* ======================================================================================
    * ResultCallback<Status>
    * ====================================================================================== */

    @Override
    public void onResult(@NonNull Status status) {
        // Fires only for the add requests from registerGeofenceLocations and addFence, since the
        // removals set no result callback.
        if (mListener != null) {
            if (status.isSuccess()) {
                mListener.onSuccees();
            } else {
                mListener.onFailed();
            }
            // Each add result ends the connection, so the next operation reconnects and passes
            // through onConnected again.
            mGoogleApiClient.disconnect();
        }
    }


    /* ======================================================================================
     * Private Methods
     * ====================================================================================== */

    synchronized private void buildGoogleApiClient(Context context) {
        // This object receives both kinds of connection callback, and only the location services
        // API is added.
        mGoogleApiClient = new GoogleApiClient.Builder(context)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }

    private void registerGeofenceLocations() {
        // When disconnected with a listener attached, the failure is reported and nothing is
        // added.
        if (!mGoogleApiClient.isConnected() && mListener != null) {
            mListener.onClientConnectionFailed();
            return;
        }
        List<Geofence> fences = createFencesForLocationsList(mGeofenceLocationList);
        // An empty result, e.g. only load locations while load geofences are disabled, sends no
        // request and so causes no onResult call.
        if (fences.size() == 0) {
            return;
        }

        GeofencingRequest.Builder builder = new GeofencingRequest.Builder();
        // INITIAL_TRIGGER_ENTER makes a device already inside a fence trigger it as soon as the
        // fence is added.
        builder.setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER);
        builder.addGeofences(fences);

        LocationServices.GeofencingApi.addGeofences(mGoogleApiClient,
                builder.build(),
                getPendingIntent()).setResultCallback(this);
    }

    public void removeFence(String fenceId){
        List<String>ids = new ArrayList<>();
        ids.add(fenceId);
        // When disconnected, the id is stored and onConnected calls this method again to remove
        // it.
        if(!mGoogleApiClient.isConnected()){
            mFenceToRemove = fenceId;
            mGoogleApiClient.connect();
        } else {
            TransFloApp.FileLogger.appendLog("Remove fence: " + fenceId);
            LocationServices.GeofencingApi.removeGeofences(mGoogleApiClient,
                    ids);
        }

    }
    public void addFence(Intent addFenceIntent){
        LoadFullModel l;
        // This local list shadows the field, so adding a load's fences leaves
        // mGeofenceLocationList unchanged.
        List<GeofenceLocation> mGeofenceLocationList;
        List<Geofence> fences;
        if(addFenceIntent == null){
            return;
        }
        // The load is read from the "full_load_extra" parcelable and turned into locations by
        // LoadFenceHelper.
        l = addFenceIntent.getParcelableExtra("full_load_extra");
        LoadFenceHelper loadFenceHelper = new LoadFenceHelper(mContext);
        mGeofenceLocationList = loadFenceHelper.convertLoadToFenceLocations(l);
        fences = createFencesForLocationsList(mGeofenceLocationList);
        TransFloApp.FileLogger.appendLog("addFence: result list size to be added: " + fences.size());
        if(!fences.isEmpty()) {
            GeofencingRequest.Builder builder = new GeofencingRequest.Builder();
            builder.setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER);
            builder.addGeofences(fences);
            // When disconnected, the intent is saved and onConnected calls addFence with it again,
            // redoing the conversion; clearing shouldRemoveFences means no bulk removal runs on
            // that connection.
            if (!mGoogleApiClient.isConnected()) {
                shouldRemoveFences = false;
                mFencesToAddIntent = addFenceIntent;
                mGoogleApiClient.connect();
            } else {
                LocationServices.GeofencingApi.addGeofences(mGoogleApiClient,
                        builder.build(),
                        getPendingIntent()).setResultCallback(this);
            }
        }
    }

    private List<Geofence> createFencesForLocationsList(List<GeofenceLocation> geofenceLocations) {
        List<Geofence> result = new ArrayList<>();

        for (GeofenceLocation geofenceLocation : geofenceLocations) {
            // Load fences depend on the active recipient: when load geofences are disabled or it
            // has no geofence config, the location adds no fences.
            if (geofenceLocation.isForLoad()) {
                GeofenceOptionsConfigResponseModel config = Chest.getRecipientActived(mContext).getGeofenceOptions();

                if (!Chest.getRecipientActived(mContext).getFeatures().isEnableLoadGeofence() || config == null) {
                    continue;
                }
                float radiusFeet, radiusMeters;
                // Load -> Miles out and Trigger Arrive
                {
                    // Form: `Miles` Input to `Meters`
                    float radiusMiles = geofenceLocation.getMiles();

                    // A zero miles value skips the miles-out fence, so a load location yields two
                    // fences (arrive and depart), or three with miles-out.
                    if(radiusMiles != 0){
                        radiusMeters = UnitsConverterUtil.convertMilesToMeters(radiusMiles);

                        //  radius (meters) / transition / request id suffix / responsiveness / delay
                        result.add(createLoadGeofence(geofenceLocation, radiusMeters, GeofencingRequest.INITIAL_TRIGGER_ENTER, MILES_OUT_APPEND, STOP_RESPONSIVENESS, MILES_DWELL_DELAY));
                    }
                    // Geofence for load + Trigger Arrive
                    {
                        // Form: `Feet` Input to `Meters`
                        radiusFeet = config.getRadiusArriveFeet();
                        // Arrive and depart radii come from the recipient config in feet, not from
                        // the location, and each is converted to meters separately.
                        radiusMeters = UnitsConverterUtil.convertFeetToMeters(radiusFeet);

                        //  radius (meters) / transition / request id suffix / responsiveness / delay
                        result.add(createLoadGeofence(geofenceLocation, radiusMeters, GeofencingRequest.INITIAL_TRIGGER_ENTER, ARRIVE_APPEND, STOP_RESPONSIVENESS, ARRIVE_DWELL_DELAY));
                    }
                }
                // Load -> Trigger Departure
                {
                    // Geofence for load + Trigger Departure
                    {
                        // Form: `Feet` Input to `Meters`
                        radiusFeet = config.getRadiusDepartFeet();
                        radiusMeters = UnitsConverterUtil.convertFeetToMeters(radiusFeet);

                        //  radius (meters) / transition / request id suffix / responsiveness / delay
                        result.add(createLoadGeofence(geofenceLocation, radiusMeters, GeofencingRequest.INITIAL_TRIGGER_EXIT, DEPART_APPEND, STOP_RESPONSIVENESS, DEPART_EXIT_DELAY));
                    }
                }
            } else {
                // Other locations pass their own radius straight to setCircularRegion, which takes
                // meters.
                result.add(createGeofence(geofenceLocation));
            }
        }

        return result;
    }

    private void cancelRegisteredLocations() {
        TransFloApp.FileLogger.appendLog("Removing all geofences via cancel()");
        // Removes fences registered under the request ids -1 to -999
        List<String> ids = new ArrayList<>();
        // This yields 999 ids, "-1" through "-999"; suffixed ids such as "42=a" and the
        // "::parent_area" id are not among them.
        for (int i = -1; i > -1000; i--){
            ids.add(String.valueOf(i));
        }
        // No result callback is set, so this removal neither reaches the listener nor disconnects
        // the client.
        LocationServices.GeofencingApi.removeGeofences(mGoogleApiClient,
                ids);
    }

    /**
     * Function to build the geofences.
     *
     * @param point The geofence to create.
     * @return Return the geofence object.
     */
    private Geofence createLoadGeofence(GeofenceLocation point, float radius, int transitionTypes, String tagTracking, int notificationResponsiveness, int dwellExit) {

        // Stop 42 with "=m" gives request id "42=m", so the fences of one stop keep distinct ids.
        String requestId = String.valueOf(point.getStopId()) + tagTracking;
        TransFloApp.FileLogger.appendLog("FenceCreation: " + point.getStopId() + "\nRequestId: " + requestId + "\nRadius: " + radius + "\nLoc: " + point.getLatitude() + ", " + point.getLongitude());
        return new Geofence.Builder()
                .setRequestId(requestId)
                // Region (Location and Radius)
                .setCircularRegion(
                        point.getLatitude(),
                        point.getLongitude(),
                        // Determine radius
                        radius)
                .setNotificationResponsiveness(notificationResponsiveness)
                // Geofence never expires
                .setExpirationDuration(Geofence.NEVER_EXPIRE)
                // Type of transition
                .setTransitionTypes(transitionTypes)
                .build();
    }

    private Geofence createGeofence(GeofenceLocation geofenceLocation){
        // Every parent area uses the fixed id "::parent_area", so adding another replaces the
        // earlier one; it fires only on exit.
        if(geofenceLocation.isParentArea()){
            TransFloApp.FileLogger.appendLog("Created Parent Fence: " + geofenceLocation.getRadius());
            return new Geofence.Builder()
                    .setRequestId("::parent_area")
                    .setCircularRegion(geofenceLocation.getLatitude(),
                            geofenceLocation.getLongitude(),
                            geofenceLocation.getRadius())
                    .setExpirationDuration(Geofence.NEVER_EXPIRE)
                    .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_EXIT)
                    .build();
        } else {
            TransFloApp.FileLogger.appendLog("Creating normal fence: " + geofenceLocation.getRadius());
            // Other locations use their numeric id and fire on enter, with responsiveness 4 x 2500
            // = 10000 ms.
            return new Geofence.Builder()
                    .setRequestId(String.valueOf(geofenceLocation.getId()))
                    .setCircularRegion(geofenceLocation.getLatitude(),
                            geofenceLocation.getLongitude(),
                            geofenceLocation.getRadius())
                    .setNotificationResponsiveness(STOP_RESPONSIVENESS * 4)
                    .setExpirationDuration(Geofence.NEVER_EXPIRE)
                    .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER)
                    .build();
        }
    }
}
