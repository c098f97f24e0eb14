package com.vellaria.transflonowplus.services.foreground.managers;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.eld.ELDViolationsHelper;
import com.vellaria.transflonowplus.eld.geotab.operations.IsLoggedIntoHOSOperation;
import com.vellaria.transflonowplus.eld.geotab.ui.GTWebActivity;
import com.vellaria.transflonowplus.processor.Processor;
import com.vellaria.transflonowplus.processor.SimpleObserver;
import com.vellaria.transflonowplus.services.foreground.HOSForegroundService;
import com.vellaria.transflonowplus.services.foreground.ServiceManagerListener;
import com.vellaria.transflonowplus.util.BehaviorHelper;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.util.notifications.NotificationBuilder;

/**
 * Runs violations monitoring for the HOS foreground service: one login check at start, then a
 * check every 60 seconds while monitoring stays on. Any check that finds the user not logged in
 * stops the whole manager.
 */
public class ViolationServiceManager {

    //+--------------------------------------------------------------------------
    // Service Checks
    //+--------------------------------------------------------------------------
    private static final int LOGIN_CHECK = 1;
    /**
     * The check type goes into the login operation and comes back in its result, where it picks
     * the follow-up: start the cycle or process violations.
     */
    private static final int MONITOR_CHECK = 2;

    //+--------------------------------------------------------------------------
    // Values
    //+--------------------------------------------------------------------------
    private boolean mStarted = false;

    private static final String TAG = "HOSForeground_Violations";

    //+--------------------------------------------------------------------------
    // Context
    //+--------------------------------------------------------------------------
    private Context appContext;

    //+--------------------------------------------------------------------------
    // Handler Objects
    //+--------------------------------------------------------------------------
    private Handler mHandler;

    //+--------------------------------------------------------------------------
    // Listeners
    //+--------------------------------------------------------------------------
    private ViolationsServiceListener orderListener;
    private ServiceManagerListener serviceListener;

    //+--------------------------------------------------------------------------
    // Helper Objects
    //+--------------------------------------------------------------------------
    private NotificationBuilder notificationBuilder;
    private ELDViolationsHelper eldViolationsHelper;

    //+--------------------------------------------------------------------------
    // Are we running?
    //+--------------------------------------------------------------------------
    private static boolean isRunning = false;

    //+--------------------------------------------------------------------------
    // Constructor
    //+--------------------------------------------------------------------------
    public ViolationServiceManager(Context context, NotificationBuilder notificationBuilder, ServiceManagerListener mListener, ViolationsServiceListener oListener) {
        this.appContext = context;
        this.serviceListener = mListener;
        orderListener = oListener;
        this.eldViolationsHelper = ELDViolationsHelper.getInstance(context);
        this.notificationBuilder = notificationBuilder;
        // Handler() binds to the looper of the constructing thread, so build this on a thread that
        // has a looper; the monitor runnable runs on that thread.
        mHandler = new Handler();
    }

    //+--------------------------------------------------------------------------
    // Start up foreground service for violations checking
    //+--------------------------------------------------------------------------
    public void handleStartAction(String actionName){
        attemptStartNow(actionName);
    }

    //+--------------------------------------------------------------------------
    // Update the current notification based on findings
    //+--------------------------------------------------------------------------
    public void handleNotificationAction(Intent intent, String actionName){
        updateNotification(intent);
    }

    //+--------------------------------------------------------------------------
    // Stop foreground service for violations checking
    //+--------------------------------------------------------------------------
    public void handleStopAction(){
        stop();
    }

    //+--------------------------------------------------------------------------
    // Kick off the start up process
    //+--------------------------------------------------------------------------
    private void attemptStartNow(String actionName){
        // actionName must not be null. Only "defaultStart" is answered with
        // onViolationsStartFinished; other start actions get no callback.
        boolean isDefaultRestart = actionName.equals("defaultStart");
        if(!isRunning){
            Log.d(TAG, "wasnt running - starting now");
            // Set before the asynchronous login check returns, so a repeated start during the
            // check does not begin a second check. The flag is static and shared by every
            // instance.
            isRunning = true;
            //starting from the top.
            getHosSessionOp(LOGIN_CHECK, isDefaultRestart);
        }else{
            //still running but we've been started for some reason -> send back to order manager that we're up and running
            if(isDefaultRestart){
                // Already running, so no login check will report back; answer at once.
                orderListener.onViolationsStartFinished();
            }
        }
    }

    //+--------------------------------------------------------------------------
    // We know violations tracking is now on - kick off monitoring cycle
    //+--------------------------------------------------------------------------
    private void startMonitoringCycle(){
        //update the notification to we up and running
        Log.d(TAG, "showing violation notification sync at start");
        showNotification(R.string.notification_label_syncing);

        //kick off the monitoring
        manageViolations();
        // The first check runs immediately and the next one follows 60 seconds later.
        scheduleNextMonitorCycle();
    }

    //+--------------------------------------------------------------------------
    // Handle the scheduling of next monitoring cycle
    //+--------------------------------------------------------------------------
    private void scheduleNextMonitorCycle(){
        mStarted = true;
        // 60000 ms is 60 seconds between checks. The runnable posts itself again, so one post
        // keeps the cycle going until stopMonitoring.
        mHandler.postDelayed(mHosMonitorRunnable, 60000L);
    }

    //+--------------------------------------------------------------------------
    // Stop all monitors and tell service manager we're done
    //+--------------------------------------------------------------------------
    private void stop(){
        // Clearing the static flag lets the next start run the login check again.
        isRunning = false;
        stopMonitoring();
        serviceListener.onStopFinished(HOSForegroundService.ForegroundId.Violations);
    }

    //+--------------------------------------------------------------------------
    // Stop any currently running monitors
    //+--------------------------------------------------------------------------
    private void stopMonitoring(){
        mStarted = false;
        // removeCallbacks only drops a pending post; clearing mStarted keeps a runnable that is
        // already running from posting again.
        mHandler.removeCallbacks(mHosMonitorRunnable);
    }

    //+--------------------------------------------------------------------------
    // Show violations service notification with text string based on string id
    //+--------------------------------------------------------------------------
    private void showNotification(int text) {

        // Send the notification to let the app know the violations service is up and running
        serviceListener.updateNotification(createNotification(appContext.getString(text)), HOSForegroundService.ForegroundId.Violations);
    }

    //+--------------------------------------------------------------------------
    // Update currently running notification with new information
    //+--------------------------------------------------------------------------
    private void updateNotification(Intent intent){
        if(intent!=null) {
            String contents = intent.getStringExtra("resId");
            // The "resId" extra is used as the notification text itself; a null intent or missing
            // extra leaves the notification unchanged.
            if(contents != null) {
                serviceListener.updateNotification(createNotification(contents), HOSForegroundService.ForegroundId.Violations);
            }
        }
    }

    //+--------------------------------------------------------------------------
    // Create a new violation service foreground notification
    //+--------------------------------------------------------------------------
    private Notification createNotification(String text){
        // Activity launched if the user selects this notification
        Intent intent = new Intent(appContext, GTWebActivity.class);

        String title = BehaviorHelper.getViolationsServiceNotificationTitle();

        // Create foreground Notification
        Notification notification = notificationBuilder.createForegroundServiceNotification(appContext, intent, title, text, R.drawable.ic_foregound_service, -1);

        return notification;
    }

    //+--------------------------------------------------------------------------
    // Handle Starting and/or Managing of all Violations Monitoring - EOBR / HOS / Geotab
    //+--------------------------------------------------------------------------
    private void manageViolations(){
        //Only if any recipient has ELD enabled do we need to check the HOS session
        if(Chest.getUserHelper(appContext) != null && Chest.getUserHelper(appContext).isThereAnyRecipientsWithELDEnabled()){
            // Without a user helper or an ELD-enabled recipient nothing is checked, but the cycle
            // still reschedules every 60 seconds.
            getHosSessionOp(MONITOR_CHECK, false);
        }
    }

    //+--------------------------------------------------------------------------
    // Process any violations in geotab if there are any
    //+--------------------------------------------------------------------------
    private void processViolations(){
        Log.d(TAG, "checking for violations");
        eldViolationsHelper.processDOTViolations();
    }

    //+--------------------------------------------------------------------------
    // Run the HOS login check in the Processor and handle its result
    //+--------------------------------------------------------------------------
    private void getHosSessionOp(int checkType, boolean isStart){
        Processor<HOSLoggedInWrapper> mHosLoggedProc = new Processor<>();
        // checkType and isStart travel with the operation and come back in the result, so the
        // observer reads them from there rather than from fields.
        mHosLoggedProc.performOperation(Processor.getId(),
                new IsLoggedIntoHOSOperation(appContext, checkType, isStart),
                new SimpleObserver<HOSLoggedInWrapper>(){
            @Override
            public void onNext(HOSLoggedInWrapper pkg) {
                Log.d(TAG, "is Logged in: " + pkg.isLoggedIn());
                if(pkg.isLoggedIn()){
                    switch (pkg.getCheckType()){
                        case LOGIN_CHECK:
                            startMonitoringCycle();
                            break;
                        case MONITOR_CHECK:
                            processViolations();
                            break;
                    }
                }else{
                    // Not logged in ends monitoring for either check type, including a check in
                    // the middle of the cycle.
                    stop();
                }

                //if this check was part of a start, tell the order listener that we are done
                if(pkg.isStart()){
                    // Sent whether or not the user is logged in. Only a login check from
                    // "defaultStart" has isStart set; monitor checks pass false.
                    orderListener.onViolationsStartFinished();
                }
            }
            @Override
            public void onError(Throwable t) {
                Log.d(TAG, "HOS login check failed");
                if(checkType == LOGIN_CHECK){
                    // The start check did not finish, so let the next start run it again.
                    isRunning = false;
                }
                if(isStart){
                    orderListener.onViolationsStartFinished();
                }
            }
        });
    }

    //+--------------------------------------------------------------------------
    // Runnable for the violations monitoring
    //+--------------------------------------------------------------------------
    private Runnable mHosMonitorRunnable = () -> {
        manageViolations();
        // False once stopMonitoring has run, so a stopped cycle is not posted again.
        if (mStarted) {
            scheduleNextMonitorCycle();
        }
    };

    //+--------------------------------------------------------------------------
    // Violations interface - report back to order syncing that we are up and running
    //+--------------------------------------------------------------------------
    public interface ViolationsServiceListener {
        /**
         * Called once per "defaultStart": after its login check's result, or at once if already
         * running.
         */
        void onViolationsStartFinished();
    }
}
