/*
 * Runs location tracking as a started service whose background HandlerThread receives both control
 * intents and location results as messages, processing them one at a time in arrival order. A
 * start intent connects the Google Play location client, which then reports locations every
 * CHECK_INTERVALS_IN_SECONDS seconds. Each location goes to LegacySpeedTrackingHelper, which
 * stores it and updates motion detection. A stop intent disconnects the client and stops the
 * service only while the app is in the background.
 */
package com.vellaria.transflonowplus.services.location;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.vellaria.transflonowplus.TransFloApp;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.util.activityrecognition.ActivityRecognitionClientListener;
import com.vellaria.transflonowplus.util.location.LocationClientListener;
import com.vellaria.transflonowplus.util.location.clients.BaseLocationClient;
import com.vellaria.transflonowplus.util.location.clients.GooglePlayLocationClient;

public class LegacyTrackingService extends Service implements Handler.Callback, LocationClientListener, ActivityRecognitionClientListener {
    /**
     * One second in milliseconds
     */
    public static final int ONE_SECOND = 1000;
    /**
     * Used for logging
     */
    private static final String TAG = "LEGACY_TRACKING";
    /**
     * Message type carrying a new location
     */
    private static final int MSG_TYPE_LOCATION_UPDATE = 1;
    /**
     * Message type carrying a service control intent
     */
    private static final int MSG_TYPE_SERVICE_CONTROL = 0;
    /**
     * Handler thread name for the location client
     */
    private static final String HANDLER_THREAD_NAME = "LegacyLocationThread";
    /**
     * Action used when starting the service
     */
    public static final String ACTION_START_MONITORING = "com.vellaria.transflonowplus.START_MONITORING";
    /**
     * Action used when stopping the service
     */
    public static final String ACTION_STOP_MONITORING = "com.vellaria.transflonowplus.STOP_MONITORING";
    /**
     * With 10, updates are requested every 10 * ONE_SECOND = 10000 ms.
     */
    public static int CHECK_INTERVALS_IN_SECONDS = 10;
    /**
     * Created in onCreate, which Android runs before onStartCommand, so it exists when the first
     * intent is posted.
     */
    Handler handler;
    Looper looper;
    /**
     * The used location client instance
     */
    private BaseLocationClient mLocationClient;
    /**
     * Motion calculator helper class
     */
    private LegacySpeedTrackingHelper mLocationTrackingHelper;

    @Override
    public void onCreate() {
        super.onCreate();

        // Setup a location handler thread to keep processing of location updates off the main thread
        HandlerThread locationThread = new HandlerThread(HANDLER_THREAD_NAME);
        locationThread.start();

        looper = locationThread.getLooper();
        handler = new Handler(looper, this);

        mLocationTrackingHelper = new LegacySpeedTrackingHelper();
        mLocationClient = new GooglePlayLocationClient(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mLocationClient != null && mLocationClient.isConnected()) {
            disableAllClients();
        }
        // Quitting drops messages still queued, so no location or control message runs after
        // destruction.
        if (looper != null) {
            // prevent messages from processing after we're gone
            looper.quit();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // send a message so we can process the intent on our handler thread
        handler.sendMessage(handler.obtainMessage(MSG_TYPE_SERVICE_CONTROL, intent));

        // START_STICKY lets the system recreate the service with a null intent, which
        // handleServiceIntent ignores.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case MSG_TYPE_LOCATION_UPDATE:
                mLocationTrackingHelper.onNewLocation((Location) message.obj);
                break;
            case MSG_TYPE_SERVICE_CONTROL:
                handleServiceIntent((Intent) message.obj);
                break;
        }
        // Every message counts as handled; an unknown type does nothing.
        return true;
    }

    @Override
    public void onClientConnected() {

    }

    @Override
    public void onClientConnectionFailed() {
        Log.w(TAG, "onClientConnectionFailed");

        // Retries by connecting again with this service as listener.
        startLocationClient();
    }

    @Override
    public void onEventResult(int event, int confidence) {

    }

    /**
     * Updates are requested only after the client reports a connection.
     */
    @Override
    public void onLocationClientConnected() {
        // Starts regular location updates at the check interval.
        mLocationClient.enableUpdates(CHECK_INTERVALS_IN_SECONDS * ONE_SECOND, 0);
    }

    @Override
    public void onLocationClientConnectionFailed() {
        Log.w(TAG, "onLocationClientConnectionFailed");
    }

    @Override
    public void onLocationResult(Location latestLocation) {
        // Posted to the handler so the speed helper runs only on the location thread.
        handler.sendMessage(handler.obtainMessage(MSG_TYPE_LOCATION_UPDATE, latestLocation));
    }

    private void handleServiceIntent(Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            if (action != null) {
                Log.d(TAG, "Location Service Action:" + action);
                if (action.equals(ACTION_START_MONITORING)) {
                    doStartTracking();
                } else if (action.equals(ACTION_STOP_MONITORING)) {
                    // The one-second sleep blocks the location thread, delaying queued locations.
                    // If the app is in the foreground afterwards, the stop request is dropped. An
                    // interrupt is printed and tracking continues.
                    try {
                        Thread.sleep(ONE_SECOND);
                        if (!TransFloApp.isAppInForeground()) {
                            doStopTracking();
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private void doStartTracking() {
        Log.d(TAG, "doStartTracking");
        // Skipped when already connected, so repeated start intents do not reconnect.
        if (!mLocationClient.isConnected()) {
            mLocationClient.connect(this);
        }
    }

    private void doStopTracking() {
        Log.d(TAG, "doStopTracking");
        disableAllClients();
        // stopSelf leads to onDestroy, which quits the looper.
        stopSelf();
    }

    private void startLocationClient() {
        Log.d(TAG, "startLocationClient() called");
        mLocationClient.connect(this);
    }

    private void disableAllClients() {
        Log.d(TAG, "disableAllClients() called");
        mLocationClient.disableUpdates();
        mLocationClient.disconnect();
    }
}
