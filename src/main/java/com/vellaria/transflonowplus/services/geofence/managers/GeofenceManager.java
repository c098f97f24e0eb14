/*
 * Runs geofencing through one shared instance. It refreshes the geofence locations, keeps a
 * recurring background job that repeats the refresh, and tells GeofenceTransitionReceiver by
 * broadcast when fences must be restarted or added. triggerGeofenceLocationsUpdate runs the
 * refresh at once and schedules the recurring job. A successful refresh stores its time in Chest
 * and then broadcasts RESTART_GEOFENCES. Each entry point first checks that the user helper has
 * geofence events configured, and when there are none it cancels the job or does nothing. It also
 * builds the notification for a geofence event and chooses where a tap on it leads.
 */
package com.vellaria.transflonowplus.services.geofence.managers;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.Log;

import com.firebase.jobdispatcher.Constraint;
import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Job;
import com.firebase.jobdispatcher.Lifetime;
import com.firebase.jobdispatcher.RetryStrategy;
import com.firebase.jobdispatcher.Trigger;
import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.TransFloApp;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.geofence.GeofenceEventConfig;
import com.vellaria.transflonowplus.data.model.geofence.GeofenceLocation;
import com.vellaria.transflonowplus.data.model.loads.LoadFullModel;
import com.vellaria.transflonowplus.processor.Processor;
import com.vellaria.transflonowplus.processor.SimpleObserver;
import com.vellaria.transflonowplus.processor.operations.impl.geofence.RefreshGeofenceLocationOperation;
import com.vellaria.transflonowplus.receivers.GeofenceTransitionReceiver;
import com.vellaria.transflonowplus.services.geofence.RefreshGeofenceLocationService;
import com.vellaria.transflonowplus.ui.activities.loads.LoadInfoActivity;
import com.vellaria.transflonowplus.util.BehaviorHelper;
import com.vellaria.transflonowplus.util.features.MobileFeatureFactory;
import com.vellaria.transflonowplus.util.notifications.NotificationAlertHelper;
import com.vellaria.transflonowplus.v2.view.mode.UIModeRoute;

import java.util.Calendar;

public class GeofenceManager {
    private static final int GEOFENCE_NOTIFICATION_ID = 444;
    private static final int GEOFENCE_TRANSITION_EVENTS = 555;

    private static final String TAG = "GeofenceManager";

    /**
     * Chest key that holds the time of the last successful refresh in epoch milliseconds.
     * locationShouldBeRefreshed reads it as 0 when it was never set.
     */
    private static final String LAST_UPDATE_DATETIME = "::last_update_datetime";
    public static final String FENCE_JOB = "::fence_job";
    public final static String RESTART_GEOFENCES = "::restart_geofences";
    public static final String ADD_FENCE = "::add_fence";
    public static final String PARENT_AREA = "::parent_area";

    private static GeofenceManager sInstance;


    //Start job step 1
    public static GeofenceManager getInstance() {
        // Creates the single instance on first use. The constructor is private, so every caller
        // shares this one.
        if (sInstance == null) {
            sInstance = new GeofenceManager();
        }

        return sInstance;
    }

    private GeofenceManager() {
    }

    private void restartGeofenceLocations(Context context) {
        TransFloApp.FileLogger.appendLog("restartGeofenceLocations() called");
        // Reached only from the success path of collectLocations. It hands the restart to
        // GeofenceTransitionReceiver under the RESTART_GEOFENCES action.
        if(shouldProcessBeAlive(context)) {
            TransFloApp.FileLogger.appendLog("retartGeofenceLocations() continued");
            Intent intent = new Intent(context, GeofenceTransitionReceiver.class);
            intent.setAction(RESTART_GEOFENCES);
            context.sendBroadcast(intent);
        }
    }

    //Start job step 2
    public void triggerGeofenceLocationsUpdate(Context context) {
        TransFloApp.FileLogger.appendLog("triggerGeofenceLocationsUpdate called");
        // When there are no geofence events, the recurring job is cancelled instead, so refreshes
        // stop until events are configured again.
        if (shouldProcessBeAlive(context)) {
            collectLocations(context);
            scheduleCollectLocations(context);
        } else {
            cancelLocationCollectJob(context);
        }
    }

    public PendingIntent getGeofenceTransitionAction(@NonNull Context context) {
        Intent toLaunch = new Intent(context, GeofenceTransitionReceiver.class);
        // Fixed request code 555 with FLAG_UPDATE_CURRENT gives back the same PendingIntent on
        // each call, updated in place rather than created anew, so transition events always go to
        // this one receiver intent.
        return PendingIntent.getBroadcast(context, GEOFENCE_TRANSITION_EVENTS, toLaunch, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public boolean locationShouldBeRefreshed() {
        long lastLocalUpdate = Chest.getLong(LAST_UPDATE_DATETIME, 0);

        boolean needsUpdate = true;

        if (lastLocalUpdate != 0) {
            long currentTime = Calendar.getInstance().getTimeInMillis();
            // The refresh time is read in seconds and turned into milliseconds. Example: with 900
            // s and a last update at T, at T+600000 ms the test is T-300000 > T, which is false.
            // At T+1000000 ms it is T+100000 > T, which is true. A stored 0 means no refresh was
            // ever recorded, so the result stays true.
            long refreshGap = BehaviorHelper.getGeofenceLocationRefreshTime() * 1000;
            needsUpdate = (currentTime - refreshGap) > lastLocalUpdate;
        }

        return needsUpdate;
    }

    void addFence(Context context, LoadFullModel model){
        TransFloApp.FileLogger.appendLog("GFM-addFence() called for load: " + model.getLoadNumber());
        // No fence is added while the user has no geofence events.
        if(!shouldProcessBeAlive(context)){
            TransFloApp.FileLogger.appendLog("GFM-addFence() not adding fence because shouldBeAlvie failed");
            return;
        }

        Intent intent = new Intent(context, GeofenceTransitionReceiver.class);
        intent.setAction(ADD_FENCE);
        // The whole load travels with the broadcast under "full_load_extra" for the receiver to
        // read.
        intent.putExtra("full_load_extra", model);
        context.sendBroadcast(intent);
    }

    private static final String JOB_COLLECT_LOCATION_TAG = "CollectLocationJob";

    //Start job step 3
    private void collectLocations(Context context) {
        TransFloApp.FileLogger.appendLog("collectLocations called");
        Processor<Boolean> processor = new Processor<>();
        // The refresh runs through Processor. Only onNext records the refresh time and restarts
        // the fences. An error is just logged, so the stored time stays at the last success.
        processor.performOperation(Processor.getId(), new RefreshGeofenceLocationOperation(context), new SimpleObserver<Boolean>() {
            @Override
            public void onNext(Boolean o) {
                Log.d(TAG, "onNext: " + o);
                updateLocationRefreshTime();
                restartGeofenceLocations(context);
            }

            @Override
            public void onError(Throwable throwable) {
                Log.w(TAG, "onError: ", throwable);
            }
        });
    }

    private void updateLocationRefreshTime() {
        Chest.putLong(LAST_UPDATE_DATETIME, Calendar.getInstance().getTimeInMillis());
    }

    //Start job step 4
    private synchronized void scheduleCollectLocations(@NonNull Context context) {
        Log.d(TAG, "scheduleCollectLocations: ");
        // Schedules the recurring job again on each call, and the job's replace flag makes it take
        // the place of the earlier job with the same tag. mustSchedule throws if the dispatcher
        // cannot schedule it.
        FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(context));
        Job collectJob = getCollectLocationsJob(dispatcher);
        dispatcher.mustSchedule(collectJob);
    }

    private void cancelLocationCollectJob(@NonNull Context context) {
        FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(context));
        // cancelAll cancels every job this dispatcher scheduled, not only the collect-location
        // job.
        dispatcher.cancelAll();
    }

    private boolean shouldProcessBeAlive(@NonNull Context context) {
        if(Chest.getUserHelper(context) != null) {
            if(Chest.getUserHelper(context).getGeofenceEvents().size() > 0) {
                TransFloApp.FileLogger.appendLog("shouldProcessLive: yes");
            } else {
                TransFloApp.FileLogger.appendLog("shouldProcessLive: no - no geofence events");
            }
        } else {
            TransFloApp.FileLogger.appendLog("shouldProcessLive: no - user helper null");
        }
        // True only when a user helper exists and holds at least one geofence event. The branches
        // above only log which condition failed.
        return Chest.getUserHelper(context) != null && Chest.getUserHelper(context).getGeofenceEvents().size() > 0;
    }

    public void showLocationEventNotification(@NonNull Context context, @NonNull GeofenceLocation geofenceLocation) {
        try {
            if (shouldProcessBeAlive(context)) {
                long loadId = 0;

                if (geofenceLocation.getLoad() != null) {
                    loadId = geofenceLocation.getLoad().getId();
                }

                GeofenceEventConfig eventConfig = null;

                // Picks the first configured event whose ID matches the location's event ID.
                // eventConfig stays null when none matches.
                for (GeofenceEventConfig event : Chest.getUserHelper(context).getGeofenceEvents()) {
                    if (event.getId() == geofenceLocation.getEventId()) {
                        eventConfig = event;
                        break;
                    }
                }


                Intent intent = null;

                // The tap target is chosen in this order: the event's configured feature action,
                // then the load details screen when the location has a load, then the home screen.
                if (eventConfig != null && eventConfig.getAction() != null) {
                    intent = MobileFeatureFactory.getTFMFeatureIntent(context, eventConfig.getAction(), eventConfig.getNotificationTitle());
                } else {
                    if (loadId != 0) {
                        intent = LoadInfoActivity.getIntent(context, Chest.getRecipientActived(context).getRecipientId(), loadId);
                    } else {
                        UIModeRoute modeManager = new UIModeRoute();
                        intent = modeManager.createHomeIntent(context);
                    }
                }

                if (intent != null) {
                    // The same ID serves as the request code of the PendingIntent and as the
                    // notification ID, so each notification keeps its own one-shot intent.
                    int notificationId = Chest.Configs.getId();
                    PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_ONE_SHOT);
                    TransFloApp.FileLogger.appendLog("Notification creation: " + geofenceLocation.getStopId());
                    // With a matching event, the title and text come from its config, and
                    // buildText fills in the text. Otherwise the app title and the location's
                    // custom message are used.
                    NotificationAlertHelper.showNotification(context, notificationId, eventConfig != null ? eventConfig.getNotificationTitle() : context.getString(R.string.config_app_title), eventConfig != null ? geofenceLocation.buildText(eventConfig.getNotificationText()) : geofenceLocation.getCustomMessage(), pendingIntent, true);
                }
            }
        } catch(Exception ex) {
            // Any exception is logged and swallowed, so a failure while building the notification
            // never reaches the caller.
            Log.w(TAG, "showLocationEventNotification: ", ex);
        }
    }

    private Job getCollectLocationsJob(FirebaseJobDispatcher dispatcher) {
        // Builds a recurring job that runs RefreshGeofenceLocationService in a window from the
        // refresh time to 60 seconds after it. It needs any network, lasts until the next reboot
        // and is retried with exponential backoff.
        return dispatcher.newJobBuilder()
                .setService(RefreshGeofenceLocationService.class)
                .setTag(JOB_COLLECT_LOCATION_TAG)
                .setRecurring(true)
                .setTrigger(Trigger.executionWindow(BehaviorHelper.getGeofenceLocationRefreshTime(), BehaviorHelper.getGeofenceLocationRefreshTime() + 60))
                .setLifetime(Lifetime.UNTIL_NEXT_BOOT)
                .setReplaceCurrent(true)
                .setRetryStrategy(RetryStrategy.DEFAULT_EXPONENTIAL)
                .setConstraints(Constraint.ON_ANY_NETWORK)
                .build();
    }
}
