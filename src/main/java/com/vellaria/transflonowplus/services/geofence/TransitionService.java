/*
 * Handles geofence work delivered to a background job service: it re-registers nearby fences, adds
 * a single fence, replays a queued load-fence transition, or processes a raw geofencing event. Raw
 * events are matched to stored fences by the numeric part of the request id. Load fences fetch
 * their load over the network, and an active load's stop fence sends an arrive, miles-out or
 * depart status message before it shows a notification. A load fence whose message goes out is
 * moved from the saved queue table to the completed table and unregistered, so a later trigger of
 * the same request id is dropped. When the load fetch or the message fails, the transition goes to
 * a scheduled job, which comes back through the fence job action with its original timestamp.
 */
package com.vellaria.transflonowplus.services.geofence;

import android.Manifest;
import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;
import android.support.v4.app.JobIntentService;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;
import com.vellaria.transflonowplus.TransFloApp;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.geofence.CompletedFence;
import com.vellaria.transflonowplus.data.model.geofence.GeofenceLocation;
import com.vellaria.transflonowplus.data.model.geofence.QueuedFence;
import com.vellaria.transflonowplus.data.model.helpers.loads.DeliveryWorkflowHelper;
import com.vellaria.transflonowplus.data.model.loads.LoadFullModel;
import com.vellaria.transflonowplus.data.model.messages.RecipientOutgoingMessageModel;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.json.JsonHandler;
import com.vellaria.transflonowplus.processor.net.LoadsApi;
import com.vellaria.transflonowplus.processor.net.TransFloApi;
import com.vellaria.transflonowplus.processor.operations.impl.geofence.GetGeofenceLocationByIdOperation;
import com.vellaria.transflonowplus.processor.operations.impl.geofence.GetNearByLocationsOperation;
import com.vellaria.transflonowplus.services.geofence.helper.FenceRepoHelper;
import com.vellaria.transflonowplus.services.geofence.managers.GeofenceJobManager;
import com.vellaria.transflonowplus.services.geofence.managers.GeofenceManager;
import com.vellaria.transflonowplus.services.geofence.managers.GeofenceWorkFlowManager;
import com.vellaria.transflonowplus.util.TimeUtils;
import com.vellaria.transflonowplus.util.geofence.GeofenceClientListener;
import com.vellaria.transflonowplus.util.geofence.GooglePlayGeofenceClient;
import com.vellaria.transflonowplus.util.permissions.PermissionManager;

import java.util.List;
import java.util.Locale;

/**
 * Also serves as the listener passed to its own geofence client, so the client reports the outcome
 * of add, remove and update calls back through the three callbacks below.
 */
public class TransitionService extends JobIntentService implements GeofenceClientListener {

    private static final String TAG = "TransitionService";
    /**
     * Created lazily on the first permitted work item and kept for the life of this service
     * instance. Every handler below assumes it is already set.
     */
    private GooglePlayGeofenceClient mGeofenceClient;

    public static String CONFIRM_ARRIVAL_ACTION = "confirm_arrival_action";


    /**
     * Work runs only when fine location permission is held; without it the intent is dropped
     * silently, with no log and no client. The client is built before dispatch because each branch
     * relies on it. An intent with a null or empty action is treated as a geofencing event from
     * the platform. An intent with an unknown non-empty action is ignored.
     */
    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        Log.d(TAG, "onHandleIntent() called with: intent = [" + intent + "]");

        PermissionManager pm = new PermissionManager();
        final boolean hasFineLocationPermission = pm.hasSpecificPermission(this.getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION);
        if(hasFineLocationPermission) {
            if (mGeofenceClient == null) {
                mGeofenceClient = new GooglePlayGeofenceClient(this.getApplicationContext(), this);
            }
            String action = intent.getAction();
            TransFloApp.FileLogger.appendLog("TransitionService Intent action received: " +  action);
            if (!TextUtils.isEmpty(action)) {
                if (action.equals("::restart_geofences")) {
                    restartGeofenceRegistration();
                } else if (action.equals("::add_fence")) {
                    onAddFence(intent);
                } else if (action.equals("::fence_job")) {
                    TransFloApp.FileLogger.appendLog("DOZE: FENCE JOB");
                    handleFenceJob(intent);
                }
            } else {
                parseTransition(intent);
            }
        }
    }


    /**
     * The client callbacks only log, so a failed registration or connection is not retried or
     * surfaced from here.
     */
    @Override
    public void onSuccees() {
        Log.d(TAG, "onSuccees() called");
    }

    @Override
    public void onFailed() {
        Log.d(TAG, "onFailed() called");
    }

    @Override
    public void onClientConnectionFailed() {
        Log.d(TAG, "onClientConnectionFailed() called");
    }

    /**
     * Called when we need to get all nearby geofences and register them
     */
    @WorkerThread
    private void restartGeofenceRegistration() {
        // An empty or null nearby list unregisters every fence instead of keeping stale ones. A
        // non-empty list goes to the client, which receives the whole set at once.
        try {
            List<GeofenceLocation> geofenceLocations = new GetNearByLocationsOperation(this).doWork();
            TransFloApp.FileLogger.appendLog("Restart called.");
            if (geofenceLocations != null) {
                TransFloApp.FileLogger.appendLog("Restart nearby stops result: " + geofenceLocations.size());
            }
            if (geofenceLocations == null || geofenceLocations.size() <= 0) {
                mGeofenceClient.cancelAllGeofenceLocations();
            } else {
                mGeofenceClient.updateRegisteredLocations(geofenceLocations);
            }
        } catch (JustThrowable throwable) {
            // A failed lookup has the same effect as finding no locations: every registered fence
            // is cancelled.
            Log.w(TAG, "restartGeofenceRegistration: ", throwable);
            // Remove all if there was an error finding new geofences.
            mGeofenceClient.cancelAllGeofenceLocations();
        }
    }

    /**
     * Parses the geofencing event intent and performs the triggering fences handling
     * @param intent The current intent
     */
    @WorkerThread
    private void parseTransition(Intent intent) {
        // A geofencing event with an error code is only logged; none of its triggering fences are
        // processed.
        TransFloApp.FileLogger.appendLog("new transition detected");
        // Get the Geofence Event
        final GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);
        // Check for errors
        if(geofencingEvent.hasError()) {
            String errorMsg = String.format(Locale.getDefault(), "Geofence error number %s"
                    , geofencingEvent.getErrorCode());
            Log.w(TAG, errorMsg);
            TransFloApp.FileLogger.appendLog(errorMsg);
        } else {
            // get the current transition code
            int transitionType = geofencingEvent.getGeofenceTransition();
            // get the geofences currently triggered
            List<Geofence> triggeringFences = geofencingEvent.getTriggeringGeofences();
            TransFloApp.FileLogger.appendLog("number triggers: " + triggeringFences.size());
            if (!triggeringFences.isEmpty()) {
                // triggering location is the user location
                Location loc = geofencingEvent.getTriggeringLocation();
                // The triggering location is stored before any fence is handled, because
                // sendStatusMessage later reads it from Chest to attach coordinates to the
                // outgoing message.
                Chest.putLastKnowLocation(loc);
                TransFloApp.FileLogger.appendLog("updated location to: " + loc.getLatitude() + ", " + loc.getLongitude());
                for (Geofence singleFence : triggeringFences) {
                    final String requestId = singleFence.getRequestId();
                    TransFloApp.FileLogger.appendLog("TriggeringFence request id = " + requestId);
                    // the main area fence is handled separately
                    if (requestId.equals("::parent_area")) {
                        TransFloApp.FileLogger.appendLog("PARENT AREA EXIT TRIGGER STARTED");
                        handleEventFence(transitionType, requestId, null);
                    } else {
                        // find the fence in repo
                        TransFloApp.FileLogger.appendLog("get fence from Repo: " + requestId);
                        // The request id may carry a suffix after "=", for example "42=a". The
                        // lookup uses only "42", while later steps use the full id as the key for
                        // completion and removal.
                        GeofenceLocation foundFence = getFenceFromRepo(getFenceIdFromRequestId(requestId));
                        if (foundFence != null) {
                            // The load path is taken only when the fence is marked for a load and
                            // the active recipient has load geofencing enabled. Otherwise a load
                            // fence is handled like a standard fence. The timestamp is captured
                            // here so that a replay reports the trigger time, not the replay time.
                            if (foundFence.isForLoad() && Chest.getRecipientActived(this).getFeatures().isEnableLoadGeofence()) {
                                String timeStamp = TimeUtils.getCurrentLocalTimeAsUTC();
                                startLoadFenceTransition(foundFence, requestId, transitionType, timeStamp);
                            } else {
                                TransFloApp.FileLogger.appendLog("standard fence event");
                                handleEventFence(transitionType, requestId, foundFence);
                            }
                        } else {
                            TransFloApp.FileLogger.appendLog("Triggering fence not found in repo!" + requestId);
                            // remove this fence as it doesn't belong in this geofence session.
                            mGeofenceClient.removeFence(requestId);
                        }
                    }
                }
            }
        }
    }

    /**
     * Starts the handling of a load geofence Transition.
     * @param foundFence The fence that was found
     * @param requestId The requestId
     * @param transitionType The transition code
     * @param timeStamp The time the transition was triggered
     */
    private void startLoadFenceTransition(GeofenceLocation foundFence,String requestId, int transitionType, String timeStamp) {
        // The completed check uses the full request id, matching the key that processGeofenceEvent
        // writes. A request id that has already been completed is both unregistered and cleared
        // from the queue table, and no network call is made.
        FenceRepoHelper repoHelper = new FenceRepoHelper(this.getApplicationContext());
        if (repoHelper.hasFenceBeenCompleted(requestId)) {
            TransFloApp.FileLogger.appendLog("Fence already completed, stopping transition: " + requestId);
            removeFenceFromClient(requestId);
            repoHelper.removeSavedFenceFromQueueTable(requestId);
        } else {
            // grab load that is assigned to that fence (this will be a network call)
            TransFloApp.FileLogger.appendLog("getting load from api: " + foundFence.getLoadId());
            // This blocks on a network request. A null result means the fetch, the parsing or the
            // stop preparation failed.
            LoadFullModel foundLoad = getLoadForFence(foundFence.getLoadId());
            TransFloApp.FileLogger.appendLog("load api finished for: " + "\n\t" + foundFence.getLoadId() + " \n\t"+ requestId);
            if (foundLoad != null) {
                // check whether the load was already delivered
                if (foundLoad.getState().equals("delivered")) {
                    TransFloApp.FileLogger.appendLog("completed load fence detected, removing fence (" + requestId + ") on load : "+ foundLoad.getLoadNumber());
                    // this is a completed load fence so remove it from the repo and the geofence
                    GeofenceWorkFlowManager manager = new GeofenceWorkFlowManager(this.getApplicationContext());
                    manager.removeLoadRelatedFences(foundLoad);
                    mGeofenceClient.removeFence(requestId);
                } else {
                    // This is an active load
                    TransFloApp.FileLogger.appendLog("Fence Transition: "+transitionType+" for stop: " + foundFence.getStopId() +
                            "\nrequestId: "+requestId+
                            "\nload #: " + foundLoad.getLoadNumber()+
                            "\nloadId: "+foundLoad.getId()
                    );
                    handleStopFence(foundFence, foundLoad, transitionType, requestId, timeStamp);
                }
            } else {
                // if the device is on android 6+
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    TransFloApp.FileLogger.appendLog("DOZE: load api call failed - scheduling job");
                    GeofenceJobManager jobManager = new GeofenceJobManager(this.getApplicationContext());
                    jobManager.scheduleFenceJob(requestId, foundFence, transitionType);
                } else {
                    TransFloApp.FileLogger.appendLog("Load not found for Android version < Lollipop: "+foundFence.getLoadId());
                }
            }
        }
    }

    /**
     * Replays a transition queued by GeofenceJobManager. The parcel supplies the fence, the
     * transition type, the request id and the original trigger timestamp. This path enters
     * startLoadFenceTransition directly, without the recipient feature check that parseTransition
     * applies.
     */
    private void handleFenceJob(Intent intent) {
        QueuedFence queuedFence = intent.getParcelableExtra(GeofenceJobManager.QUEUED_FENCE_TAG);
        GeofenceLocation fence = queuedFence.getGeofenceLocation();
        int transitionType = queuedFence.getFenceTransition();
        String requestId = queuedFence.getSavedFenceId().getRequestId();
        String timeStamp = queuedFence.getSavedFenceId().getTimeTriggered();
        TransFloApp.FileLogger.appendLog("DOZE: START FENCE TRANSITION FOR THE LOVE OF GOD");
        startLoadFenceTransition(fence, requestId, transitionType, timeStamp);
    }

    /**
     * Returns the text before the first "=", or the whole id when there is no "=": "42=a" gives
     * "42", "42" gives "42". For "=a" it gives "", which then fails integer parsing in
     * getFenceFromRepo.
     */
    private String getFenceIdFromRequestId(final String requestId) {
        String[] requestIdArray = requestId.split("=");
        String id = requestId;
        if (requestIdArray.length > 1){
            id = requestIdArray[0];
        }
        return id;
    }

    /**
     * Any failure, a non-numeric id included, is printed and turned into null, and the caller
     * treats null as "not in repo".
     */
    private GeofenceLocation getFenceFromRepo(String fenceRequestId) {
        GeofenceLocation foundFence = null;
        try {
            int fenceId = Integer.parseInt(fenceRequestId);
            GetGeofenceLocationByIdOperation operation = new GetGeofenceLocationByIdOperation(this, fenceId);
                foundFence = operation.doWork();
        } catch (Exception | JustThrowable e) {
            e.printStackTrace();
        }
        return foundFence;
    }

    /**
     * Returns the text after the first "=" when present, so "42=a" gives "a". Without "=" it
     * returns the whole id, so "42" gives "42", and that matches neither tag checked in
     * handleStopFenceTransitionDwellEvent.
     */
    private String getFenceTagFromRequestId(final String requestId) {
        String[] requestIdArray = requestId.split("=");
        String tag = requestId;
        if(requestIdArray.length > 1){
            tag = requestIdArray[1];
        }
        return tag;
    }

    private LoadFullModel getLoadForFence(long id) {
        LoadFullModel fullLoad = null;
        try {
            // Fetches the delivery as JSON, maps it to the model, then passes it through
            // DeliveryWorkflowHelper so the stops are prepared before the arrive and depart checks
            // use them.
            String json = LoadsApi.getDeliveryById(this, id);
            JsonHandler<LoadFullModel> handler = new JsonHandler<>();
            fullLoad = handler.fromJsonString(json, LoadFullModel.class);
            DeliveryWorkflowHelper helper = new DeliveryWorkflowHelper(this.getApplicationContext());
            fullLoad = helper.prepFullLoadStops(fullLoad);
        } catch (Exception | JustThrowable e) {
            e.printStackTrace();
            TransFloApp.FileLogger.appendLog("getLoadEX: " + Log.getStackTraceString(e));
            fullLoad = null;
        }
        return fullLoad;
    }


    private void handleStopFence(GeofenceLocation foundStop, LoadFullModel currentLoad, int transitionType, String requestId, String timeStamp) {
        // handle a stop event
        if (currentLoad != null) {
            // Only enter and exit are acted on. Any other transition code, such as a dwell, does
            // nothing, and the fence stays registered.
            switch (transitionType) {
                // ENTERING the stop fence, perform arrival logic
                case Geofence.GEOFENCE_TRANSITION_ENTER:
                    TransFloApp.FileLogger.appendLog("handleStopFence: "
                            + transitionType
                            + "=ENTER"
                            + " for stop: " + foundStop.getStopId() +
                            "\nrequestId: "+requestId+
                            "\nload #: " + currentLoad.getLoadNumber()+
                            "\n" );

                    handleStopFenceTransitionDwellEvent(foundStop, currentLoad, requestId, timeStamp);
                    break;
                // LEAVING the stop, perform departure logic
                case Geofence.GEOFENCE_TRANSITION_EXIT:
                    TransFloApp.FileLogger.appendLog("handleStopFence: "
                            + transitionType
                            + "=EXIT"
                            + " for stop: " + foundStop.getStopId() +
                            "\nrequestId: "+requestId+
                            "\nload #: " + currentLoad.getLoadNumber()+
                            "\n" );

                    handleStopFenceTransitionExitEvent(foundStop, currentLoad, requestId, timeStamp);
                    break;
                default:
                    // no action for the selected transition
                    break;
            }
        }
    }

    /**
     * An enter event is routed by the request id tag: "a" means the stop's arrive fence and "m"
     * its miles-out fence. Any other tag does nothing.
     */
    private void handleStopFenceTransitionDwellEvent(GeofenceLocation foundStop, LoadFullModel currentLoad, String requestId, String timeStamp) {
        if (!getFenceTagFromRequestId(requestId).isEmpty() && getFenceTagFromRequestId(requestId).equals("a")) {

            TransFloApp.FileLogger.appendLog("handleStopFenceTransDwell: "
                    + "ARRIVE"
                    + " for stop: " + foundStop.getStopId() +
                    "\nrequestId: "+requestId+
                    "\nload #: " + currentLoad.getLoadNumber()+
                    "\n" );

            handleStopFenceArriveEvent(foundStop, currentLoad, requestId, timeStamp);

        } else if (!getFenceTagFromRequestId(requestId).isEmpty() && getFenceTagFromRequestId(requestId).equals("m")){
            TransFloApp.FileLogger.appendLog("handleStopFenceTransDwell: "
                    + "MILESOUT"
                    + " for stop: " + foundStop.getStopId() +
                    "\nrequestId: "+requestId+
                    "\nload #: " + currentLoad.getLoadNumber()+
                    "\n" );
            handleStopFenceMilesOutEvent(foundStop, currentLoad, requestId, timeStamp);
        }

    }

    private void handleStopFenceMilesOutEvent(GeofenceLocation foundStop, LoadFullModel currentLoad, String requestId, String timeStamp) {
        TransFloApp.FileLogger.appendLog("handleStopFenceMilesOut: "
                + "MILESOUT"
                + " for stop: " + foundStop.getStopId() +
                "\nrequestId: "+requestId+
                "\nload #: " + currentLoad.getLoadNumber()+
                "\n" );

        // The event text and the configured miles-out radius are joined with "=". For example, an
        // event "E" with radius 5 gives "E=5".
        String milesOutMessage =  Chest.getRecipientActived(this.getApplicationContext()).getGeofenceOptions().getMilesOutEvent() + "=" + Chest.getRecipientActived(this.getApplicationContext()).getGeofenceOptions().getRadiusMilesOut();
        // The miles-out message is sent as an enter transition. If sending fails, a job is already
        // scheduled inside sendStatusMessage, so this returns without notifying, completing or
        // unregistering the fence, and a replay can run the whole step again.
        if (!sendStatusMessage( milesOutMessage, currentLoad, foundStop, timeStamp, requestId, Geofence.GEOFENCE_TRANSITION_ENTER)) {
            return;
        }

        String customMessage = Chest.getRecipientActived(this.getApplicationContext()).getGeofenceOptions().getMilesOutMessage();
        // Passing a load marks the request id completed. A miles value of 0 passes the
        // non-negative check and sets the fence's miles to 0.
        processGeofenceEvent(foundStop, customMessage, 0, currentLoad, requestId);

        removeFenceFromClient(requestId);
    }

    private void handleStopFenceArriveEvent(GeofenceLocation foundStop, LoadFullModel currentLoad, String requestId, String timeStamp) {
        GeofenceWorkFlowManager manager = new GeofenceWorkFlowManager(this.getApplicationContext());

        // Arrival is acted on only when the workflow manager judges the load arrivable. Otherwise
        // nothing is sent and the fence stays registered for a later trigger.
        if(manager.determineIfArrivable(currentLoad)){

            TransFloApp.FileLogger.appendLog("ArriveFenceEventMsg send");
            // send arrive message based on recipient settings
            String arriveMessage =  Chest.getRecipientActived(this.getApplicationContext()).getGeofenceOptions().getArriveEvent();
            // The auto arrive event and the notification come only after the status message
            // succeeds. A failure returns early, leaving the fence open for the scheduled replay.
            if (!sendStatusMessage( arriveMessage, currentLoad, foundStop, timeStamp, requestId, Geofence.GEOFENCE_TRANSITION_ENTER)) {
                return;
            }

            if(Chest.getRecipientActived(this.getApplicationContext()).getGeofenceOptions().isSendAutoArriveEvent()){
                TransFloApp.FileLogger.appendLog("Attempting auto arrive message event");
                manager.performAutoEvent(currentLoad, GeofenceWorkFlowManager.ARRIVE_EVENT);
            }

            TransFloApp.FileLogger.appendLog("Attempting to send arrive notification");
            // show arrive notification based on recipient settings
            String customMessage = Chest.getRecipientActived(this.getApplicationContext()).getGeofenceOptions().getArriveMessage();
            processGeofenceEvent(foundStop, customMessage, 0, currentLoad, requestId);
            removeFenceFromClient(requestId);
        }


    }

    private void handleStopFenceTransitionExitEvent(GeofenceLocation foundStop, LoadFullModel currentLoad, String requestId, String timeStamp) {
        GeofenceWorkFlowManager manager = new GeofenceWorkFlowManager(this.getApplicationContext());

        // Mirrors the arrive handler for exits: it checks departability, sends the depart event as
        // an exit transition, performs the optional auto depart event, and then notifies and
        // unregisters the fence.
        if(manager.determineIfDepartable(currentLoad)){
            // send depart message based on recipient settings
            String arriveMessage =  Chest.getRecipientActived(this.getApplicationContext()).getGeofenceOptions().getDepartEvent();
            if (!sendStatusMessage( arriveMessage, currentLoad, foundStop, timeStamp, requestId, Geofence.GEOFENCE_TRANSITION_EXIT)) {
                return;
            }

            if(Chest.getRecipientActived(this.getApplicationContext()).getGeofenceOptions().isSendAutoDepartEvent()){
                manager.performAutoEvent(currentLoad, GeofenceWorkFlowManager.DEPART_EVENT);
            }

            // show depart notification based on recipient settings
            String customMessage = Chest.getRecipientActived(this.getApplicationContext()).getGeofenceOptions().getDepartMessage();
            processGeofenceEvent(foundStop, customMessage, 0, currentLoad, requestId);
            removeFenceFromClient(requestId);
        }

    }

    /**
     * Builds a form message with leg id 0 and direction 0, using the timestamp captured at trigger
     * time. Coordinates are added only if a last location is known. Returns false when the message
     * could not be sent; the transition is then queued for the geofence job, which replays it.
     */
    private boolean sendStatusMessage( String stringMessage, LoadFullModel currentLoad, GeofenceLocation foundStop, String timeStamp, String requestId, int transitionType) {
        RecipientOutgoingMessageModel message = new RecipientOutgoingMessageModel();
        message.setForm(true);
        message.setLegId(0L);
        // The coordinates come from the location stored when the event was parsed. If none was
        // ever stored, the message is sent without latitude and longitude.
        if (Chest.getLastKnowLocation() != null) {
            message.setLocationLatitude(String.valueOf(Chest.getLastKnowLocation().getLatitude()));
            message.setLocationLongitude(String.valueOf(Chest.getLastKnowLocation().getLongitude()));
        }
        message.setStopId(foundStop.getStopId());
        message.setLoadId(currentLoad.getId());
        message.setDirection(0);
        message.setLoadNumber(currentLoad.getLoadNumber());
        message.setMessage(stringMessage);
        message.setRecipientId(currentLoad.getRecipientId());
        message.setWorkflowStep("");
        message.setWorkflowMessage(false);
        TransFloApp.FileLogger.appendLog("DOZE: timestamp used: " + timeStamp);
        // On a replay this is the timestamp saved in the queued fence, so the recipient sees when
        // the fence was actually crossed.
        message.setTimeStamp(timeStamp);

        try {
            TransFloApi.sendMessageToRecipient(this.getApplicationContext(), currentLoad.getRecipientId(), message);
        } catch (JustThrowable throwable) {
            Log.e(TAG, throwable.getMessage());
            // The caller then leaves the fence open and uncompleted until the replay sends it.
            new GeofenceJobManager(this.getApplicationContext()).scheduleFenceJob(requestId, foundStop, transitionType);
            return false;
        }
        return true;
    }

    /**
     * Standard and parent area fences end here. An enter passes an empty message and a miles value
     * of -999, so processGeofenceEvent keeps the fence's own message and miles. With a null fence,
     * as for the parent area, no notification is shown.
     */
    private void handleEventFence(int transitionType, String requestId, GeofenceLocation geoFence) {
        switch (transitionType) {
            case Geofence.GEOFENCE_TRANSITION_ENTER:
                // show standard notification
                processGeofenceEvent(geoFence, "", -999, null, null);
                break;
            case Geofence.GEOFENCE_TRANSITION_EXIT:
                // Run on parent area exit > not currently registering standard fence exit events
                if("::parent_area".equals(requestId)){
                   restartGeofenceRegistration();
                }
                break;
            default:
                // no action for the selected transition
                break;
        }
    }

    /**
     * The null check covers paths that run without the client having been created.
     */
    private void removeFenceFromClient(final String requestId) {
        if (mGeofenceClient != null) {
            mGeofenceClient.removeFence(requestId);
        }
    }

    private void onAddFence(Intent intent) {
        // The intent is handed to the client unchanged, so the client reads the fence details from
        // the intent's extras.
        mGeofenceClient.addFence(intent);
    }

    @WorkerThread
    private void processGeofenceEvent(GeofenceLocation geofenceLocation, String loadEventCustomMessage, int loadEventMiles, LoadFullModel load, String requestId) {
        try {
            // An empty message keeps the fence's existing custom message, and a negative miles
            // value keeps its existing miles. This is how standard fences avoid overwriting their
            // stored values.
            if (!loadEventCustomMessage.isEmpty()) {
                geofenceLocation.setCustomMessage(loadEventCustomMessage);
            }

            if(loadEventMiles >= 0){
                geofenceLocation.setMiles(loadEventMiles);
            }
            if (geofenceLocation != null) {
                // Only load events record completion. The request id leaves the saved queue table
                // and enters the completed table, which hasFenceBeenCompleted checks, so a later
                // trigger of this id is cut short in startLoadFenceTransition.
                if(load != null) {
                    geofenceLocation.setLoad(load);
                    // remove event from saved fences and put into completed fences
                    final FenceRepoHelper repoHelper = new FenceRepoHelper(this.getApplicationContext());
                    repoHelper.removeSavedFenceFromQueueTable(requestId);
                    repoHelper.addFenceToCompletedFenceTable(new CompletedFence(requestId));
                }
                GeofenceManager.getInstance().showLocationEventNotification(this, geofenceLocation);
            }
        } catch (Exception ex) {
            TransFloApp.FileLogger.appendLog("processGeofenceEvent Exception: " + ex);
            Log.w(TAG, "processGeofenceEvent: ", ex);
        }
    }
}
