/*
 * Base screen that lays blocking full-screen overlays over each activity's window and routes
 * errors and dialogs according to whether the app is visible. onStart clears cached alerts, may
 * refetch configuration, records Google Play services status and, when hasLock() allows, checks
 * location and the integration app lock. onResume starts motion tracking through
 * LegacyTrackingService and a broadcast receiver that adds or fades out the motion lock layer;
 * onStop stops the service and drops both receivers. Errors raised while backgrounded are stored
 * and replayed from onResumeFragments. Fragment placement, progress and message dialogs, support
 * chat and FCM topic setup are shared helpers for subclasses.
 */
package com.vellaria.transflonowplus.ui.activities.base;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.firebase.messaging.FirebaseMessaging;
import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.analytics.Analytics;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.helpers.AlertCache;
import com.vellaria.transflonowplus.data.model.helpers.FieldHelper;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.helpers.UserHelper;
import com.vellaria.transflonowplus.data.model.notifications.AlertCacheWrapperObject;
import com.vellaria.transflonowplus.eld.geotab.ui.GTWebActivity;
import com.vellaria.transflonowplus.errors.ErrorsFabric;
import com.vellaria.transflonowplus.flavors.roehl.data.IntegrationLockModel;
import com.vellaria.transflonowplus.flavors.roehl.processor.operations.GetRoehlLockOperation;
import com.vellaria.transflonowplus.processor.Processor;
import com.vellaria.transflonowplus.processor.SimpleObserver;
import com.vellaria.transflonowplus.processor.operations.impl.registration.GetConfigOperation;
import com.vellaria.transflonowplus.services.geofence.managers.GeofenceManager;
import com.vellaria.transflonowplus.services.location.LegacyTrackingService;
import com.vellaria.transflonowplus.ui.activities.alk.ALKActivity;
import com.vellaria.transflonowplus.ui.activities.registration.PendingActivationActivity;
import com.vellaria.transflonowplus.ui.dialogs.ErrorDialogFragment;
import com.vellaria.transflonowplus.ui.dialogs.MessageDialogFragment;
import com.vellaria.transflonowplus.ui.widgets.loads.mrl.IntegrationAppLockedLayout;
import com.vellaria.transflonowplus.ui.widgets.loads.mrl.LocationServiceRestrictionLayout;
import com.vellaria.transflonowplus.ui.widgets.loads.mrl.MotionRestrictionLayout;
import com.vellaria.transflonowplus.ui.widgets.loads.mrl.MotionRestrictionLayoutV4;
import com.vellaria.transflonowplus.ui.widgets.loads.stu.SlideToUnlock;
import com.vellaria.transflonowplus.util.LegacyMotionDetectionSettings;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.util.notifications.NotificationAlertHelper;
import com.vellaria.transflonowplus.util.permissions.PermissionManager;
import com.vellaria.transflonowplus.v2.view.dialogs.DialogHelper;
import com.vellaria.transflonowplus.v2.view.dialogs.DialogListener;
import com.vellaria.transflonowplus.v2.view.mode.UIModeRoute;
import com.vellaria.transflonowplus.v2.view.speech.SpeechControlActivity;
import com.zopim.android.sdk.api.ZopimChat;
import com.zopim.android.sdk.model.VisitorInfo;
import com.zopim.android.sdk.prechat.ZopimChatActivity;

import java.util.List;

import rx.Observer;

/**
 * Receives the unlock, go-to-navigation and microphone callbacks from the motion lock layer it
 * creates. All overlays it manages are direct children of the window decor view, added last so
 * they sit on top of the content.
 */
@SuppressLint("Registered")
@SuppressWarnings({"PMD.GodClass", "PMD.AvoidPrintStackTrace", "PMD.MethodCount", "PMD.CyclomaticComplexity"})
public class BaseActivity extends BaseActionBarActivity implements SlideToUnlock.OnUnlockListener,
        MotionRestrictionLayout.OnGoToNavigationListener, MotionRestrictionLayoutV4.OnMicListener {

    // Shared by every BaseActivity instance. It is set in onCreate and onResumeFragments and
    // cleared in onPause, and every showError/showMessageDialog/showProgressDialog call checks it
    // to decide whether to show a dialog or defer or drop it.
    public static boolean IS_IN_FOREGROUND = false; //flag to signal when application is on foreground

    // Request code for the runtime location permission request; onRequestPermissionsResult only
    // reacts to results carrying it.
    private static final int REQUEST_CODE = 9410;
    // Passed to the Play services error dialog, so the result of that dialog's action comes back
    // with this code; it is protected, so subclasses can compare against it.
    protected static final int GOOGLE_PLAY_MARKET_REQUEST_CODE = 9165;
    private static final String TAG = Log.getNormalizedTag(BaseActivity.class);
    public static final String APP_CAME_FROM_BACKGROUND = "app_came_from_background";
    // Boolean extra on ACTIVITY_RECOGNIZED_ACTION broadcasts; the motion receiver reads it with a
    // default of false, so a broadcast without it removes the lock.
    public static final String EXTRA_SPEED_IS_MORE_THEN_MAX =
            "com.vellaria.transflomobileplus.calark.cloudlogistics::speed_is_more_then_max_extra";
    // Boolean extra on ACTIVITY_APP_LOCK_ACTION broadcasts; missing means unlocked.
    public static final String EXTRA_APP_LOCK =
            "com.vellaria.transflomobileplus.calark.cloudlogistics::extra_app_lock";
    // Action the motion receiver registered in startTracking listens for.
    public static final String ACTIVITY_RECOGNIZED_ACTION =
            "com.vellaria.transflomobileplus.calark.cloudlogistics::activity_recognized_action";
    // Action the integration app lock receiver listens for.
    public static final String ACTIVITY_APP_LOCK_ACTION =
            "com.vellaria.transflomobileplus.calark.cloudlogistics::activity_app_lock_action";
    /**
     * The member mProgressDialog. Just a progress dialog.
     */
    private ProgressDialog mProgressDialog;
    // Kept so startSpeedMonitor can dismiss the missing-permission dialog once location becomes
    // usable.
    private AlertDialog locationRequireAlert;
    // Motion broadcast receiver; non-null only between startTracking and stopTracking, which lets
    // both know whether an unregister is needed.
    private BroadcastReceiver receiver;
    // Result code of the last availability check, -1 before any check.
    // getGooglePlayServicesErrorDialog builds its dialog from this value, so
    // isGooglePlayServicesAvailable must run first.
    private int mGooglePlayServicesAvailabilityResultCode = -1;
    // Window decor view, set in onStart; every lock layer is added at index getChildCount() so it
    // draws over the activity content.
    protected ViewGroup mDecorView;
    protected LocationServiceRestrictionLayout mLocationRestrictionLayout;
    protected MotionRestrictionLayout mMotionRestrictionLayout;
    private BroadcastReceiver appLockReceiver;

    private UserHelper userHelper;
    // Whether tracking may run; set by checkLocationServices and by the permission result, and
    // read by startSpeedMonitor in onResume. When GPS is off it keeps its previous value.
    private boolean locationEnabled = false;

    //variables for error handling
    //in case we receive an error while activity is in background, we will
    //suppress the error and show it to user when application is in foreground again
    private String savedErrorMessage;
    private Throwable savedThrowable;
    // -999 marks an unset resource slot; showErrorOnForeground skips replay when the slot still
    // holds it.
    private int savedErrResId = -999;
    private int savedErrTitleResId = -999;
    private int savedErrMsgResId = -999;
    // Selects which saved slot is replayed. Only the most recent suppressed error is shown: a
    // later one of another kind switches this value, and all slots are cleared after replay.
    private BaseActivity.ERROR_ID showErrorId = ERROR_ID.NONE;

    // Receives the result of the integration unlock request started by doMotionLockIntegration. A
    // locked answer replaces the motion layer with a fresh one and shows the returned message; an
    // unlocked answer runs the normal unlock; a null model or an error also re-locks and shows a
    // generic unlock error.
    private SimpleObserver<IntegrationLockModel> motionLockObserver
            = new SimpleObserver<IntegrationLockModel>() {
        @Override
        public void onNext(IntegrationLockModel integrationLockModel) {
            super.onNext(integrationLockModel);

            if(integrationLockModel != null) {
                if(integrationLockModel.isLock()) {
                    // resetMotionLock removes the current layer and builds a new one, so the
                    // screen stays blocked after a refused unlock.
                    resetMotionLock();
                    showError(integrationLockModel.getMessage());
                } else {
                    doUnlockEvent();
                }
            } else {
                resetMotionLock();
                showError(R.string.unlock_integration_error);
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            resetMotionLock();
            showError(R.string.unlock_integration_error);
        }
    };

    // Shared by removeMotionLockLayer and doUnlockEvent. When the fade-out finishes it removes
    // both the motion layer and the location layer from the decor view, using whatever views the
    // two fields currently reference.
    private Animation.AnimationListener mAnimationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (mDecorView != null) {
                Handler handler = new Handler();
                // The removal runs as a message posted to the thread that ran the animation
                // callback rather than inside the callback itself.
                handler.postAtTime(() -> {
                    mDecorView.removeView(mMotionRestrictionLayout);
                    mDecorView.removeView(mLocationRestrictionLayout);
                }, 100);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    };

    // Enables the action bar logo and marks the app visible as soon as any screen is created.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayUseLogoEnabled(true);
        }
        IS_IN_FOREGROUND = true;
    }

    // Order matters here: userHelper and mDecorView must be set before checkLocationServices and
    // initLockScreen, which both return early or add views based on them.
    @Override
    protected void onStart() {
        super.onStart();

        // Saves a newly built AlertCacheWrapperObject and removes the posted alert notification
        // each time a screen becomes visible.
        AlertCache.SaveAlerts(getApplicationContext(), new AlertCacheWrapperObject());
        NotificationAlertHelper.removeNotification(getApplicationContext());
        // May show a progress dialog and later relaunch this activity; see checkConfig.
        checkConfig();

        userHelper = Chest.getUserHelper(getApplicationContext());
        // Re-attaches to a progress dialog fragment that survived recreation, so
        // hideProgressDialog can still dismiss it.
        mProgressDialog = (ProgressDialog) findFragmentByTag("progress_dialog");
        mDecorView = (ViewGroup) getWindow().getDecorView();

        // The dialog built for this case cannot be cancelled by back or outside touches.
        if (!isGooglePlayServicesAvailable()) {
            showGooglePlayServicesErrorDialog();
        }

        // Subclasses returning false skip the location and integration-lock layers; motion
        // tracking in onResume still depends only on locationEnabled.
        if (hasLock()) {
            checkLocationServices();
            initLockScreen();
        }
    }

    // Handles only the location request. Fine location is requested first, so grantResults[0] is
    // its result; an empty array (request interrupted) counts as denied. A denial reopens the
    // missing-permission dialog; a grant refreshes geofences. Tracking picks up the new flag in
    // startSpeedMonitor on the next onResume.
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (requestCode == REQUEST_CODE) {
            locationEnabled = grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            //Turn off location services for driver if he/her denied permission
            if (!locationEnabled) {
                requestLocationPermission();
            } else {
                GeofenceManager.getInstance().triggerGeofenceLocationsUpdate(this);
            }
        }
    }

    // Starts or stops motion tracking using the locationEnabled value computed in onStart or in
    // the permission result.
    @Override
    protected void onResume() {
        super.onResume();
        startSpeedMonitor();
    }

    // Errors are replayed here rather than in onResume because fragment transactions are allowed
    // once fragments have resumed; the flag is set first so the replayed showError displays
    // instead of storing the error again.
    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        IS_IN_FOREGROUND = true;
        showErrorOnForeground();
    }

    // From here on, error calls are stored for replay and message and progress dialogs are
    // dropped.
    @Override
    protected void onPause() {
        super.onPause();
        Log.d("Pat410", "Paused");
        IS_IN_FOREGROUND = false;
    }

    // Pairs with onResume/onStart: the tracking service and motion receiver are stopped, and the
    // app lock receiver registered by initLockScreen is unregistered.
    @Override
    protected void onStop() {
        super.onStop();
        stopTracking();
        unregisterIntegrationAppLockReceiver();

    }

    // Called from the motion lock layer; opens ALKActivity in its lock-screen mode.
    @Override
    public void onGoToNavigationClicked() {
        startActivity(ALKActivity.getIntentForLockScreen(BaseActivity.this));
    }

    /**
     * Activities should override this method to return false if no lock should be applied
     *
     * @return true if lock should be applied. False otherwise.
     */
    protected boolean hasLock() {
        return true;
    }

    // Called from onResume. With location usable it starts tracking and closes a still-open
    // permission dialog; otherwise it sends the stop command, which also clears any motion
    // receiver.
    private void startSpeedMonitor() {
        if (locationEnabled) {
            Log.d(TAG, "startSpeedMonitor()");
            startTracking();
            if (locationRequireAlert != null && locationRequireAlert.isShowing()) {
                locationRequireAlert.dismiss();
            }
        } else {
            Log.d(TAG, "stopSpeedMonitor()");
            stopTracking();
        }
    }

    // Reacts to a motion state. It scans the decor children for a MotionRestrictionLayout (the
    // last match wins); too fast adds a layer only if none is present, so repeated broadcasts
    // never stack layers, and slow enough fades out an existing layer.
    private void processMotionRestrictionView(boolean isMoreThenMaxSpeed) {
        if (mDecorView != null) {
            View possibleMotionRestrictionLayout = null;
            for (int i = 0; i < mDecorView.getChildCount(); i++) {
                if (mDecorView.getChildAt(i) instanceof MotionRestrictionLayout) {
                    possibleMotionRestrictionLayout = mDecorView.getChildAt(i);
                }
            }
            boolean motionRestrictionWasAdded;
            if (possibleMotionRestrictionLayout != null) {
                motionRestrictionWasAdded = true;
            } else {
                motionRestrictionWasAdded = false;
            }

            if (isMoreThenMaxSpeed) {
                addMotionLockLayer(motionRestrictionWasAdded);
            } else {
                if (motionRestrictionWasAdded) {
                    removeMotionLockLayer(possibleMotionRestrictionLayout);
                }
            }
        }
    }

    // Skips creation when a motion layer is already attached.
    private void addMotionLockLayer(boolean motionRestrictionWasAdded) {
        if (!motionRestrictionWasAdded) {
            showMotionLockView();
        }
    }

    // Builds and attaches a new motion layer. If any recipient disables passenger unlock, the
    // slide-to-unlock slider is hidden and a different hint shown; without a user the slider is
    // shown. The keyboard is hidden first so it does not stay over the layer.
    private void showMotionLockView() {
        mMotionRestrictionLayout = getMotionRestrictionLayout();
        mMotionRestrictionLayout.setOnUnlockListener(BaseActivity.this);
        mMotionRestrictionLayout.setGoToNavigationListener(BaseActivity.this);
        hideKeyboard();

        if (userHelper != null) {
            if (userHelper.isThereAnyRecipientsWithPassengerUnlockDisabled()) {
                mMotionRestrictionLayout.setSliderVisibility(View.INVISIBLE);
                mMotionRestrictionLayout.setTextView(R.string.label_motion_restriction_hint_passanger_disabled);
            } else {
                mMotionRestrictionLayout.setTextView(R.string.label_motion_restriction_hint);
                mMotionRestrictionLayout.setSliderVisibility(View.VISIBLE);
            }
        } else {
            mMotionRestrictionLayout.setTextView(R.string.label_motion_restriction_hint);
            mMotionRestrictionLayout.setSliderVisibility(View.VISIBLE);
        }

        ViewGroup.LayoutParams layout = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        ((FrameLayout.LayoutParams) layout).setMargins(0, 0, 0, getSoftButtonsBarSizePort(this));
        // Index getChildCount() puts the layer above every existing decor child.
        mDecorView.addView(mMotionRestrictionLayout, mDecorView.getChildCount(), layout);
    }

    @NonNull
    protected MotionRestrictionLayout getMotionRestrictionLayout() {
        UIModeRoute modeRoute = new UIModeRoute();
        MotionRestrictionLayout layout;
        switch (modeRoute.getMode()) {
            case 1:
            case 3:
                layout = new MotionRestrictionLayout(BaseActivity.this);
                break;
            case 2:
                MotionRestrictionLayoutV4 motionRestrictionLayoutV4 = new MotionRestrictionLayoutV4(BaseActivity.this);
                motionRestrictionLayoutV4.setOnMicListener(this);
                layout = motionRestrictionLayoutV4;
                break;
            default:
                throw new IllegalArgumentException("UI Mode not supported for motion lock!!! " + modeRoute.getMode());
        }
        return layout;
    }

    @Override
    public void onMicPressed() {
        String recipientIdForSpeedLock = Chest.getRecipientActived(this).getRecipientId();
        Analytics.getAnalyticsProvider().sendMicrophoneClickedEvent(recipientIdForSpeedLock);
        startActivity(new Intent(this, SpeechControlActivity.class));
    }

    // Starts the tracking service only when motion detection is enabled in settings. Any existing
    // receiver is unregistered before a new one is registered, so repeated onResume calls keep a
    // single receiver.
    private void startTracking() {
        //check if motion detection was enabled
        LegacyMotionDetectionSettings motionDetectionSettings = LegacyMotionDetectionSettings.getInstance();
        // The settings singleton needs the application context before its getters are used here.
        motionDetectionSettings.setApplicationContext(getApplication());

        if (motionDetectionSettings.isMotionDetectionEnabled()) {
            //start motion detection
            final Intent motionDetection = new Intent(this, LegacyTrackingService.class);
            motionDetection.setAction("com.vellaria.transflonowplus.START_MONITORING");
            startService(motionDetection);
            //register receiver for motion restriction
            final IntentFilter filter = new IntentFilter();
            filter.addAction(ACTIVITY_RECOGNIZED_ACTION);
            if (receiver != null) {
                unregisterReceiver(receiver);
            }
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    boolean shouldLockScreen = intent.getBooleanExtra(EXTRA_SPEED_IS_MORE_THEN_MAX, false);
                    processMotionRestrictionView(shouldLockScreen);
                }
            };

            registerReceiver(receiver, filter);
            // Applies the currently known motion state at once, so a lock shows without waiting
            // for the next broadcast.
            processMotionRestrictionView(motionDetectionSettings.isMotionDetected());
        }
    }

    // Sends the stop command even when tracking never started. Unregistering is guarded because
    // the receiver may no longer be registered, and the field is cleared so startTracking will not
    // unregister it again.
    private void stopTracking() {
        final Intent motionDetection = new Intent(this, LegacyTrackingService.class);
        motionDetection.setAction("com.vellaria.transflonowplus.STOP_MONITORING");
        startService(motionDetection);
        if (receiver != null) {
            try {
                unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {
                android.util.Log.i("MotionAwareActivity", "error in unregisterReceiver: " + e.getMessage());
            }
            receiver = null;
        }
    }

    // Stores the found view in the field so the animation listener removes exactly this instance
    // once the fade-out ends.
    private void removeMotionLockLayer(View possibleMotionRestrictionLayout) {
        Log.d(TAG, "Motion Restriction was removed");
        mMotionRestrictionLayout = ((MotionRestrictionLayout) possibleMotionRestrictionLayout);

        Animation transition = AnimationUtils.loadAnimation(this, R.anim.transition_motion_restriction);
        transition.setAnimationListener(mAnimationListener);
        mMotionRestrictionLayout.startAnimation(transition);
    }

    // Replaces the current motion layer with a fresh one; requires mDecorView to be set.
    private void resetMotionLock() {
        mDecorView.removeView(mMotionRestrictionLayout);
        showMotionLockView();
    }

    // Skipped while the app is integration-locked, without a user, or on
    // PendingActivationActivity. With GPS on, any location layer is removed and, on API 23 and
    // above, fine location permission is checked or requested. With GPS off and a recipient that
    // requires location, a single blocking location layer is added.
    private void checkLocationServices() {
        if (!Chest.isAppLocked() && userHelper != null && !(this instanceof PendingActivationActivity)) {
            if (mDecorView != null) {
                View possibleLocationRestrictionLayout = getLocationLockLayout();
                if (isLocationEnabled()) {
                    if (possibleLocationRestrictionLayout != null) {
                        mDecorView.removeView(possibleLocationRestrictionLayout);
                    }
                    //Location services are enabled, now check permissions
                    //For SDK 23+ we will need to request Location access at runtime to ensure we have permissions
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        PermissionManager permissionManager = new PermissionManager();
                        if (permissionManager.hasSpecificPermission(this, Manifest.permission.
                                ACCESS_FINE_LOCATION)) {
                            locationEnabled = true;
                        } else {
                            //Turn off location services, no permission granted
                            locationEnabled = false;
                            //We already have location enabled in device settings, open dialog to request permission
                            //from user in runtime
                            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest
                                    .permission.ACCESS_COARSE_LOCATION}, REQUEST_CODE);
                        }
                    } else {
                        // Below API 23 the permission is granted at install time, so GPS being on
                        // is enough.
                        locationEnabled = true;
                    }
                } else {
                    if (userHelper != null && userHelper.isThereAnyRecipientsWithRequireLocationServices()) {
                        if (possibleLocationRestrictionLayout == null) {
                            //Location services are not enabled, block app
                            mLocationRestrictionLayout = new LocationServiceRestrictionLayout(BaseActivity.this);
                            mDecorView.addView(mLocationRestrictionLayout, mDecorView.getChildCount(), new ViewGroup
                                    .LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                                    .MATCH_PARENT));
                        }
                    }
                }
            }
        }
    }

    // Returns the first LocationServiceRestrictionLayout among the decor children, or null when
    // none is attached or the decor view is not set yet.
    private View getLocationLockLayout() {
        if (mDecorView != null) {
            for (int i = 0; i < mDecorView.getChildCount(); i++) {
                if (mDecorView.getChildAt(i) instanceof LocationServiceRestrictionLayout) {
                    return mDecorView.getChildAt(i);
                }
            }
        }
        return null;
    }

    // Shown on API 23 and above only when a recipient requires location or the user has not chosen
    // to ignore the request. The dialog's ignore callback sets the ignored flag, so later denials
    // stop re-prompting unless a recipient requires location.
    private void requestLocationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && shouldRequestLocationPermission()) {
            boolean require = hasRecipientWithRequiredLocationServices();
            PermissionManager permissionManager = new PermissionManager();
            locationRequireAlert = permissionManager.createMissingPermissionDialog(this,
                    getString(R.string.dialog_title_missing_permission),
                    getString(R.string.dialog_message_location_reason),
                    require,
                    () -> Chest.Permissions.setLocationIgnored(true));
            if (locationRequireAlert != null) {
                locationRequireAlert.show();
            }
        }
    }

    private boolean shouldRequestLocationPermission() {
        return hasRecipientWithRequiredLocationServices() || !Chest.Permissions.getLocationIgnored();
    }

    private boolean hasRecipientWithRequiredLocationServices() {
        return userHelper != null && userHelper.isThereAnyRecipientsWithRequireLocationServices();
    }

    // Only the GPS provider counts; a device with network location alone is treated as disabled.
    private boolean isLocationEnabled() {
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        return lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    // Each call stores the result code and tags Crashlytics with a readable state, for example
    // "update required", or "code: N" for other codes.
    protected boolean isGooglePlayServicesAvailable() {
        mGooglePlayServicesAvailabilityResultCode = GooglePlayServicesUtil
                .isGooglePlayServicesAvailable(getApplicationContext());

        String gmsAvailability;
        switch (mGooglePlayServicesAvailabilityResultCode) {
            case ConnectionResult.SUCCESS:
                gmsAvailability = "available";
                break;

            case ConnectionResult.SERVICE_MISSING:
                gmsAvailability = "missing";
                break;

            case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
                gmsAvailability = "update required";
                break;

            case ConnectionResult.SERVICE_DISABLED:
                gmsAvailability = "disabled";
                break;

            default:
                gmsAvailability = "code: " + mGooglePlayServicesAvailabilityResultCode;
                break;
        }

        //Report the GMS state on the device to Crashlytics
        Crashlytics.setString("GMS availability", gmsAvailability);

        return mGooglePlayServicesAvailabilityResultCode == ConnectionResult.SUCCESS;
    }

    // Built from the stored result code and made non-cancelable, so the user must act on it.
    protected Dialog getGooglePlayServicesErrorDialog() {
        Dialog errorDialog = GooglePlayServicesUtil
                .getErrorDialog(mGooglePlayServicesAvailabilityResultCode, this, GOOGLE_PLAY_MARKET_REQUEST_CODE);
        errorDialog.setCancelable(false);
        errorDialog.setCanceledOnTouchOutside(false);
        return errorDialog;
    }

    protected void showGooglePlayServicesErrorDialog() {
        getGooglePlayServicesErrorDialog().show();
    }

    // Only for users allowed integration app lock: registers the lock receiver and then applies
    // the currently stored lock state.
    private void initLockScreen(){
        if (userHelper != null && userHelper.isIntegrationAppLockAllowed()) {
            registerIntegrationAppLockReceiver();
            if(Chest.isAppLocked()) {
                appLocked(true);
            } else {
                appLocked(false);
            }
        }
    }

    // Creates and registers a new receiver on every call; onStop unregisters it. The broadcast's
    // boolean extra is passed straight to appLocked.
    private void registerIntegrationAppLockReceiver() {
        final IntentFilter filter = new IntentFilter();
        filter.addAction(ACTIVITY_APP_LOCK_ACTION);
        appLockReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.d("APP LOCKED!!!", String.valueOf(intent.getBooleanExtra(EXTRA_APP_LOCK, false)));
                appLocked(intent.getBooleanExtra(EXTRA_APP_LOCK, false));
            }
        };
        registerReceiver(appLockReceiver, filter);
    }

    // Unregistering is guarded because the receiver may already be gone.
    private void unregisterIntegrationAppLockReceiver() {
        if(appLockReceiver != null) {
            try {
                unregisterReceiver(appLockReceiver);
            } catch (IllegalArgumentException e) {
                android.util.Log.i("App Lock Activity", "error in unregisterReceiver: " + e.getMessage());
            }
        }
    }

    // Looks only at the topmost decor child. Locking always adds an integration layer; unlocking
    // removes a layer only when it is on top, so if a motion layer was added above it the
    // integration layer stays.
    private void appLocked(boolean isLocked) {
        Log.d(TAG, "appLocked() called with: locked = [" + isLocked + "]");
        if (mDecorView != null) {
            View possibleLocationRestrictionLayout = mDecorView.getChildAt(mDecorView.getChildCount() - 1);
            if(isLocked) {
                addIntegrationLockLayer(possibleLocationRestrictionLayout);
            } else {
                if(possibleLocationRestrictionLayout != null && possibleLocationRestrictionLayout instanceof IntegrationAppLockedLayout) {
                    removeIntegrationLockLayer(possibleLocationRestrictionLayout);
                }
            }
        }
    }

    // The new layer shows the message stored in Chest. A location layer or an earlier integration
    // layer on top is removed first, so only one blocking layer of these kinds remains.
    private void addIntegrationLockLayer(View possibleLocationRestrictionLayout) {
        IntegrationAppLockedLayout mIntegrationAppLockedLayout = new IntegrationAppLockedLayout(BaseActivity.this);
        mIntegrationAppLockedLayout.MsgSetText(Chest.getAppLockedMsg());
        if (possibleLocationRestrictionLayout instanceof LocationServiceRestrictionLayout
                || possibleLocationRestrictionLayout instanceof IntegrationAppLockedLayout) {
            mDecorView.removeView(possibleLocationRestrictionLayout);
        }

        mDecorView.addView(mIntegrationAppLockedLayout, mDecorView.getChildCount(), new ViewGroup
                .LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                .MATCH_PARENT));
    }

    // Removes the view only if it is an integration lock layer.
    private void removeIntegrationLockLayer(View possibleLocationRestrictionLayout) {
        if (possibleLocationRestrictionLayout instanceof IntegrationAppLockedLayout) {
            mDecorView.removeView(possibleLocationRestrictionLayout);
        }
    }

    /**
     * Slide on unlock.
     */
    @Override
    public void onUnlock() {
        doUnlockEvent();
    }

    // Runs the integration lock operation for the active driver code and delivers the answer to
    // motionLockObserver on a new Processor.
    private void doMotionLockIntegration() {
        Processor<IntegrationLockModel> processor = new Processor<>();
        processor.performOperation(Processor.getId(),
                new GetRoehlLockOperation(getApplicationContext(), getDriverCode()),
                motionLockObserver);
    }

    // Reads the active recipient's "driverid" registration field; an empty string is returned when
    // the field is absent.
    private String getDriverCode() {
        FieldHelper driverCodeHelper = Chest.getRecipientActived(getApplicationContext()).getRegistrationField("driverid");
        String driverCode = "";
        if(driverCodeHelper != null) {
            driverCode = driverCodeHelper.getFieldValue();
        }
        return driverCode;
    }

    // Fades out the layer in mMotionRestrictionLayout, which must have been set by
    // showMotionLockView or removeMotionLockLayer; the listener then removes it. Motion settings
    // are marked not detected and passenger, clearing the motion flag that startTracking reads.
    private void doUnlockEvent() {
        Animation transition = AnimationUtils.loadAnimation(this, R.anim.transition_motion_restriction);
        transition.setAnimationListener(mAnimationListener);
        mMotionRestrictionLayout.startAnimation(transition);
        LegacyMotionDetectionSettings motionDetection = LegacyMotionDetectionSettings.getInstance();
        if(motionDetection != null){
            motionDetection.setMotionDetected(false);
            motionDetection.setPassenger(true);
        }
    }

    /**
     * Finds a fragment by tag in the support fragment manager.
     *
     * @param tag tag of the fragment
     * @return the found <code>Fragment</code>
     */
    protected Fragment findFragmentByTag(String tag) {
        return getSupportFragmentManager().findFragmentByTag(tag);
    }

    // No arguments, and back-stack entry when the container is occupied.
    protected void placeProperFragment(String fragmentTag) {
        placeProperFragment(fragmentTag, null);
    }

    // Adds to the back stack when the container is occupied.
    protected void placeProperFragment(String fragmentTag, Bundle args) {
        placeProperFragment(fragmentTag, args, true);
    }

    /**
     * Places the proper fragment provided the tag of the fragment. This method
     * might be overriden to implement custom logic for placing the
     * corresponding fragment.
     *
     * @param fragmentTag Tag of the fragment
     * @param args Bundle containing arguments
     */
    protected Fragment placeProperFragment(String fragmentTag, Bundle args, boolean addToBackIfApply) {
        Log.d(TAG, "placeProperFragment " + fragmentTag);
        final FragmentManager fm = getSupportFragmentManager();
        final FragmentTransaction ft = fm.beginTransaction();

        boolean wasContainerOccupied = !isFragmentContainerEmpty(fm);

        // find fragment by tag
        Fragment fragment = fm.findFragmentByTag(fragmentTag);

        // if not found, create a new instance
        if (fragment == null) {
            fragment = Fragment.instantiate(this, fragmentTag);
            if (args != null) {
                fragment.setArguments(args);
            }
        }

        ft.replace(R.id.fragments_container, fragment, fragmentTag);

        if (wasContainerOccupied && addToBackIfApply) {
            ft.addToBackStack(fragmentTag);
        }
        ft.commit();

        return fragment;
    }

    // Unlike placeProperFragment this always creates a new instance, even when a fragment with
    // that tag exists, and returns nothing.
    protected void addOrReplaceFragment(String fragmentTag, Bundle args, boolean addToBackIfApply) {
        Log.d(TAG, "placeProperFragment " + fragmentTag);
        final FragmentManager fm = getSupportFragmentManager();
        final FragmentTransaction ft = fm.beginTransaction();

        boolean wasContainerOccupied = !isFragmentContainerEmpty(fm);

        Fragment fragment = Fragment.instantiate(this, fragmentTag);
        if (args != null) {
            fragment.setArguments(args);
        }

        ft.replace(R.id.fragments_container, fragment, fragmentTag);

        if (wasContainerOccupied && addToBackIfApply) {
            ft.addToBackStack(fragmentTag);
        }
        ft.commit();
    }

    // A detached fragment counts as empty, so placing over it adds no back-stack entry.
    protected boolean isFragmentContainerEmpty(FragmentManager fm) {
        Fragment prevFragment = fm.findFragmentById(R.id.fragments_container);
        return prevFragment == null || prevFragment.isDetached();
    }

    // Kind of error stored while in the background; NONE means nothing to replay.
    @SuppressWarnings("PMD.FieldNamingConventions")
    private static enum ERROR_ID {
        NONE, THROWABLE, MESSAGE, SINGLE_RESOURCE, DOUBLE_RESOURCE;
    }

    // Replays at most one stored error and then resets every slot, so each suppressed error is
    // shown at most once.
    private void showErrorOnForeground() {
        switch (showErrorId) {
            case THROWABLE:
                if (savedThrowable != null) {
                    showError(savedThrowable);
                }
                break;
            case MESSAGE:
                if (savedErrorMessage != null) {
                    showError(savedErrorMessage);
                }
                break;
            case SINGLE_RESOURCE:
                if (savedErrResId != -999) {
                    showError(savedErrResId);
                }
                break;
            case DOUBLE_RESOURCE:
                if (savedErrTitleResId != -999 && savedErrMsgResId != -999) {
                    showError(savedErrTitleResId, savedErrMsgResId);
                }
                break;
        }
        showErrorId = ERROR_ID.NONE;
        savedThrowable = null;
        savedErrorMessage = null;
        savedErrResId = -999;
        savedErrTitleResId = -999;
        savedErrMsgResId = -999;
    }

    /**
     * Method for showing errors.
     *
     * @param throwable The throwable to be displayed.
     */
    public void showError(@NonNull Throwable throwable) {
        String errorMessage = ErrorsFabric.getErrorString(BaseActivity.this, throwable);
        if (IS_IN_FOREGROUND) {
            throwable.printStackTrace(); // DEBUG
            FragmentManager fm = getSupportFragmentManager();
            Fragment old = fm.findFragmentByTag("error_dialog");
            if (old != null) {
                fm.beginTransaction().remove(old).commit();
            }
            ErrorDialogFragment.getInstance(errorMessage).show(fm, "error_dialog");
        } else {
            savedThrowable = throwable;
            showErrorId = ERROR_ID.THROWABLE;
            Log.d(TAG, "Error suppressed while minimized: " + errorMessage);
        }
    }

    /**
     * Method for showing errors.
     *
     * @param errorMessage The string message to be displayed.
     */
    public void showError(@NonNull String errorMessage) {
        if (IS_IN_FOREGROUND) {
            FragmentManager fm = getSupportFragmentManager();
            Fragment old = fm.findFragmentByTag("error_dialog");
            if (old != null) {
                fm.beginTransaction().remove(old).commit();
            }
            ErrorDialogFragment.getInstance(errorMessage).show(fm, "error_dialog");
        } else {
            savedErrorMessage = errorMessage;
            showErrorId = ERROR_ID.MESSAGE;
            Log.d(TAG, "Error suppressed while minimized: " + errorMessage);
        }
    }

    /**
     * Method for showing errors.
     *
     * @param errResId The strings resource id to be displayed.
     */
    public void showError(@StringRes int errResId) {
        if (IS_IN_FOREGROUND) {
            FragmentManager fm = getSupportFragmentManager();
            Fragment old = fm.findFragmentByTag("error_dialog");
            if (old != null) {
                fm.beginTransaction().remove(old).commit();
            }
            ErrorDialogFragment.getInstance(getString(errResId)).show(fm, "error_dialog");
        } else {
            savedErrResId = errResId;
            showErrorId = ERROR_ID.SINGLE_RESOURCE;
            Log.d(TAG, "Error suppressed while minimized for resID: " + getString(errResId));
        }
    }

    /**
     * Method for showing errors.
     *
     * @param errTitleResId strings resources id to be used in Title.
     * @param errMessageResId pstring resources id to be displayed.
     */
    public void showError(@StringRes int errTitleResId, @StringRes int errMessageResId) {
        if (IS_IN_FOREGROUND) {
            FragmentManager fm = getSupportFragmentManager();
            Fragment old = fm.findFragmentByTag("error_dialog");
            if (old != null) {
                fm.beginTransaction().remove(old).commit();
            }
            ErrorDialogFragment.getInstance(getString(errTitleResId), getString(errMessageResId))
                    .show(fm, "error_dialog");
        } else {
            savedErrTitleResId = errTitleResId;
            savedErrMsgResId = errMessageResId;
            showErrorId = ERROR_ID.DOUBLE_RESOURCE;
            Log.d(TAG, "Error suppressed while minimized - titleResId: " + errTitleResId + " - msgResId: " +
                    errMessageResId);
        }
    }

    /**
     * This method shows a dialog with a customized message
     * @param title : the title of the dialog
     * @param msgText : message to be shown to the user
     * @param btnText : text to be shown in the dialog button
     */
    public void showMessageDialog(@NonNull String title, @NonNull String msgText, @NonNull String btnText) {
        if (IS_IN_FOREGROUND) {
            FragmentManager fm = getSupportFragmentManager();
            Fragment old = fm.findFragmentByTag("message_dialog");
            if (old != null) {
                fm.beginTransaction().remove(old).commit();
            }
            MessageDialogFragment.getInstance(title, msgText, btnText).show(fm, "message_dialog");
        } else {
            Log.d(TAG, "Dialog message suppressed while minimized: " + msgText);
        }
    }

    /**
     * Shows a progress dialog.
     *
     * @param messageResId The id of the message to be displayed.
     */
    public void showProgressDialog(@StringRes int messageResId) {
        if (IS_IN_FOREGROUND) {
            // process the message
            showProgressDialog(getString(messageResId));
        } else {
            Log.d(TAG, "Progress dialog suppressed while minimized");
        }
    }

    /**
     * Shows a progress dialog.
     *
     * @param message The message to be displayed.
     */
    public void showProgressDialog(String message) {
        // hide any previous dialogs
        hideProgressDialog();

        // show the center dialog
        if (!isFinishing() && mProgressDialog == null) {
            // build a fragment instance
            Bundle args = new Bundle();
            args.putString("message", message);
            mProgressDialog = new BaseActivity.ProgressDialog();
            mProgressDialog.setArguments(args);
            mProgressDialog.setCancelable(false);

            // show fragment
            mProgressDialog.show(getSupportFragmentManager(), "progress_dialog");
        }
    }

    /**
     * Hides any currently displayed progress dialog, if any.
     */
    public void hideProgressDialog() {
        try {
            if (!isFinishing()) {
                if (mProgressDialog == null) {
                    mProgressDialog = (BaseActivity
                            .ProgressDialog) getSupportFragmentManager().findFragmentByTag("progress_dialog");
                }

                if (mProgressDialog != null && !mProgressDialog.isDetached()) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }
        } catch (IllegalStateException ise) {
            ise.printStackTrace();
        }
    }

    // The per-recipient flag, keyed as recipient id followed by "shownUISwapDialog", is stored
    // even when the dialog was dropped because the app was in the background.
    public void showUIModeAlert(String msg) {
        String title = getResources().getString(R.string.label_alert);
        String btnText = getResources().getString(R.string.label_ok);

        showMessageDialog(title, msg, btnText);

        String fleetId = Chest.getRecipientActived(this).getRecipientId();
        Chest.putBoolean(fleetId + "shownUISwapDialog", true);
    }

    /**
     * Display a message in a toast view by resource id.
     *
     * @param messageResId The resource id of the message to be displayed.
     */
    public void showToast(int messageResId) {
        // cast a string resource to a string and pass it to the string-type-toast method
        showToast(getString(messageResId));
    }

    /**
     * Display a message in a toast view.
     *
     * @param message The message to be displayed.
     */
    public void showToast(String message) {
        Toast toast = Toast.makeText(this, message, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Handles case where webview has to reload something for Geotab ELD
     */
    protected void handleGeotabRetry() {
        if (getIntent() != null) {
            boolean isGeotabRetry = getIntent().getBooleanExtra("geotab_retry", false);
            if(isGeotabRetry) {
                Log.d("GEOTAB_ANALYSIS", "GT RELOAD");
                Intent i = new Intent(this, GTWebActivity.class);
                i.putExtra("title_extra", "");
                i.putExtra("footer_extra", "");
                i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(i);
            }
        }
    }

    // The analytics event is sent before the permission check. On API 23 and above the chat opens
    // or the overlay dialog is shown; below that the chat opens only if SYSTEM_ALERT_WINDOW is
    // held, otherwise nothing happens.
    @Override
    public void onSupportChatClicked() {
        String recipientID = Chest.getRecipientActived(this).getRecipientId();
        Analytics.getAnalyticsProvider().sendEvent(recipientID, "ZenDesk");
        PermissionManager permissionManager = new PermissionManager();
        //The chat needs the overlay permission to be shown over the app
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(this)) {
                launchZendesk();
            } else {
                showOverlayAlertDialog();
            }
        } else if (permissionManager.hasSpecificPermission(this, Manifest.permission.SYSTEM_ALERT_WINDOW)) {
            launchZendesk();
        }
    }

    // The dialog is kept in a field so its cancel callback can dismiss it; confirming opens the
    // overlay settings screen.
    private void showOverlayAlertDialog() {
        overlayAlert = DialogHelper.createCancellableConfirmationDialog(this,
                R.string.dialog_overlay_permission_message, R.string.label_goto_settings, R.string.label_cancel,
                new DialogListener() {
                    @Override
                    public void onConfirmClick() {
                        launchOverlayPermissionScreen();
                    }

                    @Override
                    public void onCancelClick() {
                        if (overlayAlert != null && overlayAlert.isShowing()) {
                            overlayAlert.dismiss();
                        }
                    }
                });
        overlayAlert.show();
    }

    // Set by showOverlayAlertDialog and read by its cancel callback.
    private android.support.v7.app.AlertDialog overlayAlert;

    // The package URI opens the overlay setting for this app directly; only reached on API 23 and
    // above.
    @TargetApi(Build.VERSION_CODES.M)
    private void launchOverlayPermissionScreen() {
        // create intent to launch the permission screen
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + getPackageName()));
        // start the intent
        startActivity(intent);
    }

    // Fills the chat visitor profile from stored registration data, with the active recipient id
    // as the note, and enables file sending. First and last name are joined without a separator,
    // so "first" and "last" become "firstlast".
    private void launchZendesk() {
        VisitorInfo visitorInfo = new VisitorInfo.Builder()
                .name(Chest.RegistrationInfo.getFirstName() + Chest.RegistrationInfo.getLastName())
                .email(Chest.RegistrationInfo.getEmail())
                .phoneNumber(Chest.RegistrationInfo.getPhone())
                .note(Chest.getRecipientActived(this).getRecipientId())
                .build();
        ZopimChat.setVisitorInfo(visitorInfo);
        ZopimChat.SessionConfig config = new ZopimChat.SessionConfig().fileSending(true);
        ZopimChatActivity.startActivity(this, config);
    }

    // Uses the focused view's window token; does nothing when no view has focus.
    protected void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getCurrentFocus();
        if (view != null && imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Determines the height of the virtual navigation bars (portrait orientation only).
     * returns the height of the bars or 0 if none.
     *
     * @return Integer value for the virtual navigation bars.
     */
    public static int getSoftButtonsBarSizePort(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int usableHeight = metrics.heightPixels;
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int realHeight = metrics.heightPixels;
        if (realHeight > usableHeight) {
            return realHeight - usableHeight;
        } else {
            return 0;
        }
    }

    // Runs only when email is confirmed and there are no recipients or the first recipient lacks a
    // menu configuration. On completion the same intent is relaunched with CLEAR_TASK, so the task
    // is rebuilt with the new configuration; on error the dialog is hidden and the error shown or
    // deferred.
    private void checkConfig() {

        // The size check runs first, so get(0) is only reached when at least one recipient exists.
        if (Chest.RegistrationInfo.isEmailConfirmed() && (Chest.getUserHelper(this).getRecipients().size() == 0 || Chest
                .getUserHelper(this)
                .getRecipients().get(0).getMenuConfiguration() == null)) {

            Processor<Boolean> processor = new Processor<>();
            processor.performOperation(Processor.getId(), new GetConfigOperation(this, null), new Observer<Boolean>() {

                @Override
                public void onCompleted() {
                    hideProgressDialog();
                    final Intent intent = getIntent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }

                @Override
                public void onError(Throwable t) {
                    hideProgressDialog();
                    showError(t);
                }

                @Override
                public void onNext(Boolean executed) {
                }
            });

            // show the progress dialog
            showProgressDialog(R.string.updating_config_msg);
        }
    }

    /**
     * Just a simple progress dialog fragment for center dialogs.
     */
    public static class ProgressDialog extends DialogFragment {

        @Override
        @NonNull
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // create a dialog instance
            android.app.ProgressDialog pd = new android.app.ProgressDialog(getActivity());
            pd.setMessage(getArguments() != null ? getArguments().getString("message") : getString(R
                    .string.dialog_progress_loading));
            pd.setIndeterminate(true);
            pd.setCancelable(false);
            pd.setCanceledOnTouchOutside(false);

            // done
            return pd;
        }
    }

    // Loads lazily for callers that run before onStart has set the field.
    public UserHelper getUserHelper() {
        if (userHelper == null) {
            userHelper = Chest.getUserHelper(getApplicationContext());
        }
        return userHelper;
    }

    // Topic setup needs Play services; the check also refreshes the stored result code and
    // Crashlytics tag.
    protected void handleFCM() {
        if (isGooglePlayServicesAvailable()) {
            registerTopics();
        }
    }

    // Moves from "global" to "global-Android" and, per recipient, from the bare id to id +
    // "-Android". ELD-capable recipients add "HOS-Android" once plus a per-recipient HOS topic.
    // For recipients 12 (ELD) and 34 (no ELD): global-Android, 12-Android, HOS-Android,
    // HOS-Android-12-Android, 34-Android.
    private void registerTopics() {
        FirebaseMessaging.getInstance().unsubscribeFromTopic("global");
        FirebaseMessaging.getInstance().subscribeToTopic("global-Android");

        List<RecipientHelper> allRecipients = Chest.getUserHelper(this).getRecipients();

        boolean subscribedToGlobalHOS = false;
        for (RecipientHelper recipientHelper : allRecipients) {
            FirebaseMessaging.getInstance().subscribeToTopic(recipientHelper.getRecipientId() + "-Android");

            FirebaseMessaging.getInstance().unsubscribeFromTopic(recipientHelper.getRecipientId());
            if (recipientHelper.getFeatures().canEld()) {
                if (!subscribedToGlobalHOS) {
                    FirebaseMessaging.getInstance().subscribeToTopic("HOS-Android");
                    subscribedToGlobalHOS = true;
                }
                FirebaseMessaging.getInstance().subscribeToTopic("HOS-Android-" + recipientHelper.getRecipientId() + "-Android");
            }
        }
    }

}
