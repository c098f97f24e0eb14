/*
 * Keeps three conditions (location enabled, network available, tracking not paused) as bits of one
 * int, mState, and turns them into which of three hint views the callback shows. The constructor
 * and onStart rebuild the bits from system checks and the stored pause flag. onStart then
 * registers the receiver, which changes one bit per broadcast and reruns the visibility decision.
 * onStart and onStop must come in pairs, because onStop unregisters what onStart registered. The
 * static pause and resume methods only write the stored flag; the in-memory bit follows when the
 * receiver handles the matching broadcast or when initState runs again.
 */
package com.vellaria.transflonowplus.util.tracking;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.vellaria.transflonowplus.data.CloudLogisticsChest;
import com.vellaria.transflonowplus.util.LocationUtils;
import com.vellaria.transflonowplus.util.LogUtils;
import com.vellaria.transflonowplus.util.NetUtil;

/**
 * This class is a helper with tracking state machine specification.
 *
 * <br/>
 * It controls the visibility of the hint views:
 * <ul>
 * <li>Tracking is paused - continue tracking hint is visible</li>
 * <li>Location is disabled - location hint is visible</li>
 * <li>Location enabled and network is unavailable - network hint is visible</li>
 * </ul>
 */
public class TrackingStateHelper {

    /**
     * The receiver switches on these exact strings, so a broadcast must carry one of them to
     * change the tracking bit.
     */
    public static final String TRACKING_PAUSED_ACTION = "com.cloudlogistics.android.TRACKING_PAUSED";
    public static final String TRACKING_RESUMED_ACTION = "com.cloudlogistics.android.TRACKING_RESUMED";
    /**
     * System actions listened for so the location and network bits can be refreshed.
     */
    public static final String GPS_ENABLED_CHANGE_ACTION = "android.location.GPS_ENABLED_CHANGE";
    public static final String CONNECTIVITY_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";

    private static final String TAG = LogUtils.makeLogTag(TrackingStateHelper.class);
    /**
     * Stored flag where true means tracking runs; initState treats a missing value as true.
     */
    private static final String KEY_TRACKING_STATE = "com.vellaria.transflomobileplus.calark.cloudlogistics::tracking_state";
    /**
     * Bits combined in mState; for example, GPS on, network off and tracking running gives 1 | 4 =
     * 5.
     */
    private static final int FLAG_ENABLE_GPS = 1;
    private static final int FLAG_ENABLE_NETWORK = 1 << 1;
    private static final int FLAG_TRACKING_IN_PROGRESS = 1 << 2;

    private Context mContext;
    /**
     * The constructor's initState replaces this starting value of 4.
     */
    private int mState = FLAG_TRACKING_IN_PROGRESS;
    private IntentFilter mIntentFilter;
    private TrackingStateCallback mCallback;

    /**
     * Only receives between onStart and onStop; every broadcast ends in onStateChange, even when
     * no bit changed.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.LOGD(TAG, "onReceive state " + mState);
            String action = intent.getAction();
            switch (action) {

                // Pause and resume persist the flag in CloudLogisticsChest and update the tracking
                // bit of mState. mState is also rebuilt from it in initState.
                case TRACKING_PAUSED_ACTION : {
                    pauseTrackingAction();
                    // Clears only bit 4, so state 7 becomes 3.
                    mState &= ~FLAG_TRACKING_IN_PROGRESS;
                    break;
                }
                case TRACKING_RESUMED_ACTION : {
                    resumeTrackingAction();
                    mState |= FLAG_TRACKING_IN_PROGRESS;
                    break;
                }
                case GPS_ENABLED_CHANGE_ACTION: {
                    onGpsStatusChange();
                    break;
                }
                case CONNECTIVITY_CHANGE_ACTION : {
                    onConnectivityStatusChange();
                    break;
                }
            }
            onStateChange(mState);
        }
    };

    public static void resumeTrackingAction() {
        CloudLogisticsChest.getInstance().putBoolean(KEY_TRACKING_STATE, true);
    }

    public static void pauseTrackingAction() {
        CloudLogisticsChest.getInstance().putBoolean(KEY_TRACKING_STATE, false);
    }

    private void onGpsStatusChange() {
        // Asks the system each time instead of reading the broadcast's extras.
        if (LocationUtils.isLocationEnabled(mContext)) {
            mState |= FLAG_ENABLE_GPS;
        } else {
            // Since & binds tighter than |, this keeps the network and tracking bits and drops
            // GPS, so 7 becomes 6.
            mState = mState & FLAG_ENABLE_NETWORK | mState & FLAG_TRACKING_IN_PROGRESS;
        }
    }

    private void onConnectivityStatusChange() {
        if (NetUtil.isNetworkAvailable(mContext)) {
            mState |= FLAG_ENABLE_NETWORK;
        } else {
            // Keeps the GPS and tracking bits and drops network, so 7 becomes 5.
            mState = mState & FLAG_ENABLE_GPS | mState & FLAG_TRACKING_IN_PROGRESS;
        }
    }

    /**
     * The paused hint outranks the location hint, which outranks the network hint, so at most one
     * is shown: state 3 shows only the continue hint, 6 only the location hint, 5 only the network
     * hint, and 7 none. It does nothing once removeCallbacks has run.
     */
    private void onStateChange(int state)  {
        if (mCallback != null) {
            LogUtils.LOGD(TAG, "onStateChange = " + state);
            if ((state & FLAG_TRACKING_IN_PROGRESS) != FLAG_TRACKING_IN_PROGRESS) {
                mCallback.setVisibilityForContinueTrackingHintView(true);
                mCallback.setVisibilityForNetworkHintView(false);
                mCallback.setVisibilityForLocationHintView(false);
            } else {
                mCallback.setVisibilityForContinueTrackingHintView(false);

                if ((state & FLAG_ENABLE_GPS) != FLAG_ENABLE_GPS) {
                    mCallback.setVisibilityForLocationHintView(true);
                    mCallback.setVisibilityForNetworkHintView(false);
                } else {
                    mCallback.setVisibilityForLocationHintView(false);

                    if ((state & FLAG_ENABLE_NETWORK) != FLAG_ENABLE_NETWORK) {
                        mCallback.setVisibilityForNetworkHintView(true);
                    } else {
                        mCallback.setVisibilityForNetworkHintView(false);
                    }
                }
            }
        }
    }

    /**
     * Helper with tracking state machine specification.
     *
     * @param context  for some system service methods
     * @param callback for calling layouts methods
     */
    public TrackingStateHelper(Context context, TrackingStateCallback callback) {
        // Every later system check and receiver registration goes through this application-level
        // context.
        mContext = context.getApplicationContext();
        mCallback = callback;
        initState();
        // The filter is built once here and reused by every onStart.
        initIntentFilter();
    }

    private void initIntentFilter() {
        mIntentFilter = new IntentFilter();
        mIntentFilter.addAction(GPS_ENABLED_CHANGE_ACTION);
        mIntentFilter.addAction(CONNECTIVITY_CHANGE_ACTION);
        mIntentFilter.addAction(TRACKING_PAUSED_ACTION);
        mIntentFilter.addAction(TRACKING_RESUMED_ACTION);
    }

    private void initState() {
        mState = 0;
        if (LocationUtils.isLocationEnabled(mContext)) {
            mState |= FLAG_ENABLE_GPS;
        }
        if (NetUtil.isNetworkAvailable(mContext)) {
            mState |= FLAG_ENABLE_NETWORK;
        }
        // With no stored value, tracking counts as in progress.
        if (CloudLogisticsChest.getInstance().getBoolean(KEY_TRACKING_STATE, true)) {
            mState |= FLAG_TRACKING_IN_PROGRESS;
        }

        LogUtils.LOGD(TAG, "tracking state = " + mState);
    }

    public void onStart() {
        // Re-reads the state because changes made while stopped were not received; hints are not
        // redrawn here and change only on the next broadcast.
        initState();
        mContext.registerReceiver(mReceiver, mIntentFilter);
    }

    public void onStop() {
        // Must follow a matching onStart, because unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        mContext.unregisterReceiver(mReceiver);
    }

    /**
     * Reads the tracking bit of mState as set by initState or by a pause or resume broadcast.
     */
    public boolean isTrackingEnabled() {
        return (mState & FLAG_TRACKING_IN_PROGRESS) == FLAG_TRACKING_IN_PROGRESS;
    }

    /**
     * Call only after onStop: onStart, onStop and the receiver's status checks all use mContext,
     * which is null afterwards.
     */
    public void removeCallbacks() {
        mContext = null;
        mCallback = null;
    }

    /**
     * Callback for managing of ui layouts visibilities.
     */
    public interface TrackingStateCallback {

        /**
         * true shows the hint and false hides it.
         */
        void setVisibilityForContinueTrackingHintView(boolean visibility);

        void setVisibilityForLocationHintView(boolean visibility);

        void setVisibilityForNetworkHintView(boolean visibility);
    }
}
