/*
 * Keeps the HOS work running in a foreground service and routes start, stop and
 * notification-update actions from intents to the violation, location and Pridatra managers. Every
 * command first re-posts the default foreground notification and resets currentNotificationType to
 * Default. The managers then offer their own notifications through updateNotification, where
 * isIncomingIdPriority lets Violations beat Location and Location beat Default for the single
 * NOTIF_ID slot. A default start begins violations only, and location starts when the violation
 * manager reports back through onViolationsStartFinished. When one manager reports it has stopped,
 * the service asks whether the other still has work and stops itself only if it has none.
 */
package com.vellaria.transflonowplus.services.foreground;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.eld.geotab.operations.IsLoggedIntoHOSOperation;
import com.vellaria.transflonowplus.processor.Processor;
import com.vellaria.transflonowplus.processor.SimpleObserver;
import com.vellaria.transflonowplus.processor.operations.impl.load.EvaluateForegroundLocationStatusOperation;
import com.vellaria.transflonowplus.services.foreground.managers.PridatraServiceManager;
import com.vellaria.transflonowplus.services.foreground.managers.HOSLoggedInWrapper;
import com.vellaria.transflonowplus.services.foreground.managers.LocationPriority;
import com.vellaria.transflonowplus.services.foreground.managers.LocationServiceManager;
import com.vellaria.transflonowplus.services.foreground.managers.ViolationServiceManager;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.util.notifications.NotificationBuilder;
import com.vellaria.transflonowplus.util.permissions.PermissionManager;
import com.vellaria.transflonowplus.v2.view.mode.UIModeRoute;

import rx.Observer;

/**
 * Foreground service that hosts the violations, location and Pridatra managers. All of them share
 * one notification slot, NOTIF_ID, and the highest-ranked sender holds it.
 */
public class HOSForegroundService extends Service implements ServiceManagerListener, ViolationServiceManager
        .ViolationsServiceListener {

    /**
     * Ranked Violations over Location over Default by isIncomingIdPriority; onStopFinished also
     * uses it to say which manager finished.
     */
    public enum ForegroundId { Violations, Location, Default }

    private static final String TAG = "HOSForeground";

    /**
     * Extra on an UPDATE_NOTIFICATION intent whose value, VIOLATIONS_TAG or LOCATIONS_TAG, picks
     * the manager that rebuilds its notification; any other value is ignored.
     */
    public static final String NOTIFICATION_TARGET_EXTRA = "notificationTarget";
    public static final String NOTIFICATION_STRING_EXTRA = "resId";
    /**
     * Intent actions matched in one switch in onStartCommand, so their string values must stay
     * distinct; START_PRIDATRA is also matched again inside PridatraServiceManager.
     */
    public static final String START_VIOLATIONS = "startViolations";
    public static final String STOP_VIOLATIONS = "stopViolations";
    public static final String START_LOCATIONS = "startLocations";
    public static final String STOP_LOCATIONS = "stopLocations";
    public static final String START_PRIDATRA = "startPridatra";
    public static final String DEFAULT_RESTART = "defaultStart";
    public static final String UPDATE_NOTIFICATION = "updateNotification";

    public static final String VIOLATIONS_TAG = "VIOLATIONS";
    public static final String LOCATIONS_TAG = "LOCATIONS";

    /**
     * Used for both startForeground and notificationManager.notify, so each notify replaces the
     * foreground notification instead of adding a second one.
     */
    private static int NOTIF_ID = 123410;

    private ViolationServiceManager violationManager;
    private LocationServiceManager locationManager;
    private PridatraServiceManager pridatraManager;

    private NotificationBuilder notificationBuilder;

    /**
     * Kind of notification now in the slot; null until the first command, then reset to Default by
     * every startForegroundService call.
     */
    private ForegroundId currentNotificationType;

    @Override
    public void onCreate() {
        super.onCreate();
        notificationBuilder = new NotificationBuilder();
        // The service is passed twice: as the ServiceManagerListener for notifications and stop
        // reports, and as the ViolationsServiceListener whose callback starts location.
        violationManager = new ViolationServiceManager(getApplicationContext(), notificationBuilder, this, this);
        locationManager = new LocationServiceManager(getApplicationContext(), notificationBuilder, this);
        pridatraManager = new PridatraServiceManager(getApplicationContext());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = null;
        if (intent != null) {
            action = intent.getAction();
        }

        // no action (e.g. a sticky restart with a null intent) falls back to the default start
        if (action == null) {
            action = DEFAULT_RESTART;
        }

        // Runs before dispatching, so the service is in the foreground for every action, including
        // stops. It also shows the default notification and resets currentNotificationType, so
        // whichever manager posts next can take the slot again.
        startForegroundService();

        switch (action) {
            case DEFAULT_RESTART:
                initiateDefaultStartSequence();
                break;
            case START_VIOLATIONS:
                Log.d(TAG, "starting violations");
                violationManager.handleStartAction(action);
                break;
            case START_LOCATIONS:
                Log.d(TAG, "starting locations");
                locationManager.handleStartAction();
                break;
            case START_PRIDATRA:
                pridatraManager.handleAction(action);
                Log.d(TAG, "starting pridatra");
                break;
            case UPDATE_NOTIFICATION:
                Log.d(TAG, "updateNotification");
                // intent cannot be null here, because action only equals UPDATE_NOTIFICATION when
                // it was read from the intent.
                String notificationTargetType = intent.getStringExtra(NOTIFICATION_TARGET_EXTRA);
                if (notificationTargetType != null) {
                    Log.d(TAG, "notification target type:" + notificationTargetType);

                    if (notificationTargetType.equals(VIOLATIONS_TAG)) {
                        violationManager.handleNotificationAction(intent, action);
                    } else if (notificationTargetType.equals(LOCATIONS_TAG)) {
                        locationManager.handleNotificationAction();
                    }
                }
                break;
            case STOP_VIOLATIONS:
                Log.d(TAG, "stop violations");
                handleViolationStopSequence();
                break;
            case STOP_LOCATIONS:
                Log.d(TAG, "stop locations");
                handleLocationStopSequence();
                break;
        }

        return START_STICKY;
    }

    private void startForegroundService() {
        currentNotificationType = ForegroundId.Default;

        Log.d(TAG, "starting default foreground notification");
        UIModeRoute modeManager = new UIModeRoute();
        Intent notificationIntent = modeManager.createHomeIntent(HOSForegroundService.this);
        startForeground(NOTIF_ID, notificationBuilder.createForegroundServiceNotification(getApplicationContext(),
                notificationIntent, getString(R.string.foreground_default_title), getString(R.string
                        .foreground_default_message), R.drawable.ic_foregound_service, -1));
    }

    private void initiateDefaultStartSequence() {
        violationManager.handleStartAction(DEFAULT_RESTART);
    }

    @Override
    public void onViolationsStartFinished() {
        PermissionManager permissionManager = new PermissionManager();
        // Without fine location permission the location manager is never started on this path, and
        // the slot stays with violations or the default notification.
        if (permissionManager.hasSpecificPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            locationManager.handleStartAction();
        }
    }

    private void handleViolationStopSequence() {
        violationManager.handleStopAction();
    }

    private void handleLocationStopSequence() {
        locationManager.handleStopAction();
    }

    @Override
    public void onStopFinished(ForegroundId finishedManagerId) {
        // Reached after one manager has stopped its own work; the other manager's status decides
        // whether the whole service stops.
        switch (finishedManagerId) {
            case Violations:
                checkLocationsAfterViolationsFinished();
                break;
            case Location:
                checkViolationsAfterLocationsFinished();
                break;
            default:
                // we are done here, nothing to do
                break;
        }
    }

    private void checkLocationsAfterViolationsFinished() {
        determineTrackingStatus(new SimpleObserver<LocationPriority>() {
            @Override
            public void onNext(LocationPriority priority) {
                // Location should keep running. currentNotificationType is lowered to Default
                // first, because while it is still Violations, isIncomingIdPriority would reject
                // the Location notification that handleNotificationAction posts.
                if (priority.isShouldRun()) {
                    currentNotificationType = ForegroundId.Default;
                    locationManager.handleNotificationAction();
                } else {
                    // Neither violations nor location work remains, so the foreground notification
                    // is removed and the service ends.
                    stopService();
                }
            }

            @Override
            public void onError(Throwable e) {
                // On an evaluation error the service stays running even though violations have
                // already stopped.
                e.printStackTrace();
            }
        });
    }

    private void checkViolationsAfterLocationsFinished() {
        determineViolationStatus(new SimpleObserver<HOSLoggedInWrapper>() {
            @Override
            public void onNext(HOSLoggedInWrapper hosLoggedInWrapper) {
                // If the driver is still logged into HOS, the service keeps running for
                // violations; only a logged-out result stops it.
                if (!hosLoggedInWrapper.isLoggedIn()) {
                    stopService();
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void updateNotification(Notification notification, ForegroundId incomingId) {
        if (isIncomingIdPriority(currentNotificationType, incomingId)) {
            Log.d(TAG, "incoming notification is priority - show it");
            currentNotificationType = incomingId;
            updateDeterminedNotification(notification);
        }
    }

    private void updateDeterminedNotification(Notification notification) {
        final NotificationManager notificationManager = (NotificationManager) this
                .getSystemService(NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            // Notification channels exist only from Android O. The channel is created before every
            // notify, and creating one whose id already exists does not add a duplicate.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String channel_id = "TransfloServices";
                String channel_name = "Services";
                int importance = NotificationManager.IMPORTANCE_LOW;

                NotificationChannel mChannel = new NotificationChannel(channel_id, channel_name, importance);
                notificationManager.createNotificationChannel(mChannel);
            }

            notificationManager.notify(NOTIF_ID, notification);
        }
    }

    /**
     * Both determine methods hand an operation to a new Processor and return at once; the decision
     * is made later in the supplied observer.
     */
    private void determineViolationStatus(Observer<HOSLoggedInWrapper> isLoggedInObserver) {
        Processor<HOSLoggedInWrapper> processor = new Processor<>();
        processor.performOperation(Processor.getId(), new IsLoggedIntoHOSOperation(this), isLoggedInObserver);
    }

    private void determineTrackingStatus(Observer<LocationPriority> locationPriorityObserver) {
        Processor<LocationPriority> processor = new Processor<>();
        processor.performOperation(Processor.getId(), new EvaluateForegroundLocationStatusOperation(this),
                locationPriorityObserver);
    }

    private boolean isIncomingIdPriority(ForegroundId currentId, ForegroundId incomingId) {
        boolean result = false;
        if (currentId == null) {
            result = true;
        }

        // Worked cases: incoming Location wins unless Violations holds the slot, and it also
        // refreshes a Location already shown. Incoming Default wins only over Default, so it never
        // displaces a manager's notification. Incoming Violations wins even over Violations, so
        // later violation notifications refresh the slot.
        switch (incomingId) {
            case Violations:
                // violations trump everything
                result = true;
                break;
            case Location:
                result = currentId != ForegroundId.Violations;
                break;
            case Default:
                result = currentId == ForegroundId.Default;
                break;
        }

        return result;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Removes the foreground notification (argument true) and ends the service; its only callers
     * are the two checks that run after a manager finishes.
     */
    private void stopService() {
        stopForeground(true);
        stopSelf();
    }
}
