/*
 * Keeps the motion safeguard's state in one process-wide instance. setMotionDetected stores the
 * flag and broadcasts it to the open screens. setPassenger starts a main-thread timer that clears
 * the passenger flag after the fleet's motion timeout. setApplicationContext must run first, or
 * motion changes are stored but never broadcast.
 */
package com.vellaria.transflonowplus.util;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;

/**
 * The motion safeguard's state while the app runs: whether the vehicle is moving faster than the
 * threshold, and whether the driver said they are a passenger (which stops the lock until the
 * fleet's motion timeout has passed).
 */
public class LegacyMotionDetectionSettings {
    private static final LegacyMotionDetectionSettings sInstance = new LegacyMotionDetectionSettings();

    private Application mApplication;
    /**
     * These flags are volatile because they are set and read on different threads; for example,
     * the timeout clears mPassenger on the main thread.
     */
    private volatile boolean mMotionDetected;
    private volatile boolean mPassenger;
    /**
     * A single shared Runnable lets removeCallbacks find and cancel the pending reset.
     */
    private final Runnable mPassengerTimeout = () -> mPassenger = false;
    private Handler mHandler;

    public static LegacyMotionDetectionSettings getInstance() {
        return sInstance;
    }

    public void setApplicationContext(Application application) {
        mApplication = application;
    }

    /**
     * On while the fleet's behaviours keep the motion safeguard on.
     */
    public boolean isMotionDetectionEnabled() {
        return BehaviorHelper.isMotionSafeguardEnabled();
    }

    public boolean isMotionDetected() {
        return mMotionDetected;
    }

    /**
     * Stores the state and tells the screens shown (their ACTIVITY_RECOGNIZED_ACTION receiver) whether
     * to lock.
     */
    public void setMotionDetected(boolean motionDetected) {
        mMotionDetected = motionDetected;
        if (mApplication != null) {
            mApplication.sendBroadcast(new Intent(BaseActivity.ACTIVITY_RECOGNIZED_ACTION)
                    .putExtra(BaseActivity.EXTRA_SPEED_IS_MORE_THEN_MAX, motionDetected));
        }
    }

    public boolean isPassenger() {
        return mPassenger;
    }

    public void setPassenger(boolean passenger) {
        mPassenger = passenger;
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        // Any earlier timer is cancelled first. Calling again with true restarts the full timeout,
        // and false ends passenger mode at once.
        mHandler.removeCallbacks(mPassengerTimeout);
        if (passenger) {
            mHandler.postDelayed(mPassengerTimeout, BehaviorHelper.getMotionTimeoutMillis());
        }
    }
}
