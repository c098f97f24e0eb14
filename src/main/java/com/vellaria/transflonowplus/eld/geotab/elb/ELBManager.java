/*
 * Watches the driver app's URLs to decide whether the user is on board or logging out, and drives
 * chains of Processor operations whose results come back through Observer fields. On the normal
 * path, addManualHosProcess looks up the device id, then the serial number, and if the serial
 * marks an ELB device it asks ELBListener for an odometer reading. submitOdometerReading then
 * posts that reading and attaches a location to the stored previous log. The logout path repeats
 * the device and serial lookups through separate observers and reports to ELBLogoutListener. The
 * device id, previous log id and on-board flag persist in Chest, while the three logout flags live
 * only in this instance.
 */
package com.vellaria.transflonowplus.eld.geotab.elb;

import android.content.Context;

import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.eld.geotab.elb.models.SortableLogModel;
import com.vellaria.transflonowplus.eld.geotab.elb.operations.AddOdometerReadingOperation;
import com.vellaria.transflonowplus.eld.geotab.elb.operations.GetDeviceOperation;
import com.vellaria.transflonowplus.eld.geotab.elb.operations.GetLoginDutyStatusOperation;
import com.vellaria.transflonowplus.eld.geotab.elb.operations.SetLocationToLogOperation;
import com.vellaria.transflonowplus.eld.geotab.model.LogResponseModel;
import com.vellaria.transflonowplus.processor.Processor;
import com.vellaria.transflonowplus.processor.SimpleObserver;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.util.StringUtils;

import rx.Observer;

public class ELBManager {
    private static final String TAG = "GEOTAB_ANALYSIS_ELB_TUMOR";
    /**
     * A serial response equal to this is ignored on the normal path and ends the logout path with
     * a true status.
     */
    private static final String INVALID_SERIAL_NUMBER = "000-000-0000";
    private static final String ON_BOARD_TAG = "on_board";
    private static final String DEVICE_ID_TAG = "elb_deviceId";
    /**
     * updateDutyLogWithLocation reads this key and skips the location call while it holds an empty
     * string; clearCachedStates resets it to empty.
     */
    public static final String PREVIOUS_LOG_ID_TAG = "elb_logId";

    private Context mContext;
    private boolean mIsInForeground;
    private ELBListener mElbListener;
    private ELBLogoutListener mElbLogoutListener;
    /**
     * Set by processUrl when it sees a logout marker; read only by mLocationSetObserver.
     */
    private boolean mIsLoggingOut;
    /**
     * Becomes true when a location update succeeds after a logout URL was seen, so that
     * determineLogoutStatus can answer immediately without any lookups.
     */
    private boolean mHasSubmittedLogoutLog;
    /**
     * Set once the logout path has confirmed an ELB device, so that the next successful location
     * update reports the logout to the listener.
     */
    private boolean mIsTryingToLogout;

    public ELBManager(final Context context, final ELBListener elbListener) {
        mContext = context.getApplicationContext();
        mElbListener = elbListener;
        mIsLoggingOut = false;
        mHasSubmittedLogoutLog = false;
        mIsTryingToLogout = false;
        // Clears the persisted flag, so each new manager needs processUrl to see a URL with no
        // login, logout or workflow marker before addManualHosProcess will do anything.
        setUserOnBoarded(false);
    }

    /**
     * Sets whether the app is currently in foreground.
     */
    public void setIsForeground(final boolean isForeground) {
        Log.d(TAG, "inInForeground: " + isForeground);
        this.mIsInForeground = isForeground;
    }

    public boolean isLoggingOut() {
        // Reads the logout listener rather than mIsLoggingOut: it is true from
        // determineLogoutStatus until performLogout clears the listener.
        return mElbLogoutListener != null;
    }

    public boolean getHasSubmittedLogoutLog() {
        return mHasSubmittedLogoutLog;
    }

    /**
     * Accessor used to return our cached elb DeviceId
     *
     * @return the deviceId we have cached for use across various methods
     */
    private String getCachedDeviceId() {
        // An empty string means no device is cached; submitOdometerReading passes whatever is
        // stored straight into its operation.
        return Chest.getString(DEVICE_ID_TAG, "");
    }

    /**
     * Mutator used to collect and set our deviceId.
     *
     * @param deviceId the id we wish to cache for future use in other API calls
     */
    private void setCachedDeviceId(final String deviceId) {
        Chest.putString(DEVICE_ID_TAG, deviceId);
    }

    private void clearCachedStates() {
        Chest.putString(DEVICE_ID_TAG, "");
        Chest.putString(PREVIOUS_LOG_ID_TAG, "");
        setUserOnBoarded(false);
    }

    private void setUserOnBoarded(boolean onBoarded) {
        Chest.putBoolean(ON_BOARD_TAG, onBoarded);
    }

    private boolean getUserOnboarded() {
        return Chest.getBoolean(ON_BOARD_TAG, false);
    }

    public void performLogout() {
        Log.d(TAG, "performLogout()");
        // Resets the device id, the previous log id and the on-board flag in Chest, but leaves the
        // three logout flags of this instance as they are.
        clearCachedStates();
        mElbLogoutListener = null;
    }

    /**
     * Determines if the serial number identified represents an ELB device or not
     *
     * @param serialNumber the serial number we're trying to figure out if it represents an ELB
     *                     device or not
     * @return true if it is an ELb device, else; it return false.
     */
    private boolean isElbSerialNumber(final String serialNumber) {
        Log.d(TAG, "isElbSerialNumber()");
        // The test only checks the first character, so "c-100" and "C-100" both count as ELB while
        // any other leading character does not; callers only pass non-empty, non-invalid serials.
        return (serialNumber.startsWith("c") || serialNumber.startsWith("C"));
    }

    public void processUrl(final String urlString) {
        Log.d(TAG, "processUrl: " + urlString);

        // URLs with login, logout or workflow markers never set the user on board; any other URL
        // does, and that flag stays set until clearCachedStates or a new manager resets it.
        if (urlString.contains("#ui/login") || urlString.contains("#login")
         || urlString.contains("loggingout:!t") || urlString.contains("loggingout:true")
         || urlString.contains("#workflow")) {

            // Only these markers set mIsLoggingOut. Nothing in this class sets it back to
            // false afterwards.
            if (urlString.contains("loggingout:!t") || urlString.contains("loggingout:true") || urlString.contains("logout:!t")) {
                Log.d(TAG, "logging out url detected");
                mIsLoggingOut = true;
            }
        } else {
            Log.d(TAG, "processUrl - user is being onBoarded");
            setUserOnBoarded(true);
        }
    }

    private void startLoadingRequiredData() {
        Log.d(TAG, "startLoadingRequiredData()");
        getDeviceId();
    }

    private void getDeviceId() {
        final Processor<LogResponseModel> processor = new Processor<>();
        final GetLoginDutyStatusOperation deviceOperation = new GetLoginDutyStatusOperation(mContext);
        // The duty status result goes to mDeviceIdObserver, which continues the chain with the
        // serial number lookup.
        processor.performOperation(Processor.getId(), deviceOperation, mDeviceIdObserver);
    }

    private void getSerialNumber(final String deviceId) {
        final Processor<String> processor = new Processor<>();
        final GetDeviceOperation serialNumOperation = new GetDeviceOperation(mContext, deviceId);
        processor.performOperation(Processor.getId(), serialNumOperation, mSerialNumberObserver);
    }

    private void showOdometerDialog() {
        // When the app is in the background or there is no listener, the request is dropped and
        // nothing retries it later.
        if (mIsInForeground && mElbListener != null) {
            mElbListener.showOdometerDialog();
        }
    }

    public void submitOdometerReading(final int odometerReading) {
        final Processor<SortableLogModel> processor = new Processor<>();
        // The cached id may be empty if the device lookup has not completed yet or returned
        // "nodeviceid".
        final AddOdometerReadingOperation odometerOperation = new AddOdometerReadingOperation(mContext, getCachedDeviceId(), odometerReading);
        processor.performOperation(Processor.getId(), odometerOperation, mOdometerSubmitObserver);
    }

    private void updateDutyLogWithLocation(SortableLogModel currentLogDateTime) {
        String previousLogId = Chest.getString(PREVIOUS_LOG_ID_TAG, "");

        // An empty previous log id skips the location step, so mLocationSetObserver never runs and
        // no logout completion can come from this path.
        if (!previousLogId.equals("")) {
            Processor<String> processor = new Processor<>();
            SetLocationToLogOperation setLocationToLogOperation = new SetLocationToLogOperation(mContext, previousLogId, currentLogDateTime);
            processor.performOperation(Processor.getId(), setLocationToLogOperation, mLocationSetObserver);
        }
    }

    public void addManualHosProcess() {
        Log.d(TAG, "addManualHosProcess");
        // Without the on-board flag, which only processUrl sets, no device lookup starts.
        if (getUserOnboarded()) {
            Log.d(TAG, "user on boarded and generating logs");
            startLoadingRequiredData();
        } else {
            Log.d(TAG, "user has not on boarded yet, blocking addManual callback");
        }
    }

    private void processSerialNumber(final String serialNumber) {
        if (!isElbSerialNumber(serialNumber)) {
            Log.d(TAG, "serialNumber not ELB valid: " + serialNumber);
        } else {
            showOdometerDialog();
        }
    }

    private Observer<LogResponseModel> mDeviceIdObserver = new SimpleObserver<LogResponseModel>() {
        @Override
        public void onNext(LogResponseModel data) {
            if (data != null) {
                // The comparison ignores case, so "NoDeviceId" and "NODEVICEID" both skip the
                // serial lookup.
                if (!data.getDeviceId().toLowerCase().equals("nodeviceid")) {
                    setCachedDeviceId(data.getDeviceId());
                    getSerialNumber(data.getDeviceId());
                } else {
                    // Clearing the cache here means a later odometer submission sends an empty
                    // device id.
                    setCachedDeviceId("");
                }
            }
        }

        @Override
        public void onError(final Throwable e) {
            // Errors in the normal path also complete a pending logout, so a logout in progress is
            // not left waiting on a failed lookup.
            if (mElbLogoutListener != null) {
                mElbLogoutListener.handleLogoutStatus(true);
            }
            e.printStackTrace();
        }
    };

    private Observer<String> mSerialNumberObserver = new SimpleObserver<String>() {
        @Override
        public void onNext(String response) {
            // Unlike the logout path, an empty or invalid serial simply ends the chain here
            // without notifying anyone.
            if (!StringUtils.isEmpty(response) && !response.equals(INVALID_SERIAL_NUMBER)) {
                processSerialNumber(response);
            }
        }

        @Override
        public void onError(Throwable e) {
            if (mElbLogoutListener != null) {
                mElbLogoutListener.handleLogoutStatus(true);
            }
            e.printStackTrace();
        }
    };

    private Observer<SortableLogModel> mOdometerSubmitObserver = new SimpleObserver<SortableLogModel>() {
        @Override
        public void onNext(SortableLogModel currentLog) {
            Log.d(TAG, "odometerSubmit: " + currentLog);
            // A null log means there is nothing to attach a location to, so any pending logout is
            // released instead.
            if (currentLog != null) {
                updateDutyLogWithLocation(currentLog);
            } else {
                if (mElbLogoutListener != null) {
                    mElbLogoutListener.handleLogoutStatus(true);
                }
            }
        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
            if (mElbLogoutListener != null) {
                mElbLogoutListener.handleLogoutStatus(true);
            }
        }
    };

    private Observer<String> mLocationSetObserver = new SimpleObserver<String>() {
        @Override
        public void onNext(String response) {
            Log.d(TAG, "locationSubmit: " + response);
            // This flag is set before the listener check, so a success that arrives before
            // determineLogoutStatus is called lets that later call return true immediately.
            if (mIsLoggingOut) {
                Log.d(TAG, "location is logging out");
                mHasSubmittedLogoutLog = true;
            }

            // Only a logout that has already confirmed an ELB device is completed here; without
            // mIsTryingToLogout, a success just updates the flags.
            if (mElbLogoutListener != null && mIsTryingToLogout) {
                Log.d(TAG, "last submit - close view");
                mElbLogoutListener.handleLogoutStatus(true);
            } else {
                Log.d(TAG, "success submit, hasnt reached full logout yet");
            }
        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
            if (mElbLogoutListener != null) {
                mElbLogoutListener.handleLogoutStatus(true);
            }
        }
    };

    public void determineLogoutStatus(ELBLogoutListener logoutListener) {
        Log.d(TAG, "determineLogoutStatus");
        // The listener stays stored until performLogout and is what the observers check before
        // reporting.
        this.mElbLogoutListener = logoutListener;
        // When a logout log is already submitted, no lookups run and the status is reported
        // straight away.
        if (mHasSubmittedLogoutLog) {
            mElbLogoutListener.handleLogoutStatus(true);
        } else {
            startLogoutProcess();
        }
    }

    private void startLogoutProcess() {
        Log.d(TAG, "startLogoutProcess");
        logoutGetDevice();
    }

    private void logoutGetDevice() {
        final Processor<LogResponseModel> processor = new Processor<>();
        final GetLoginDutyStatusOperation deviceOperation = new GetLoginDutyStatusOperation(mContext);
        processor.performOperation(Processor.getId(), deviceOperation, mLogoutDeviceObserver);
    }

    /**
     * This mirrors mDeviceIdObserver, except that every outcome that cannot continue toward an ELB
     * check (null data, no device id, or an error) reports true.
     */
    private Observer<LogResponseModel> mLogoutDeviceObserver = new SimpleObserver<LogResponseModel>() {
        @Override
        public void onNext(LogResponseModel data) {
            Log.d(TAG, "LDO NEXT: ");
            if (data != null) {
                if (!data.getDeviceId().toLowerCase().equals("nodeviceid")) {
                    setCachedDeviceId(data.getDeviceId());
                    logoutGetSerialNumber(data.getDeviceId());
                } else {
                    if (mElbLogoutListener != null) {
                        mElbLogoutListener.handleLogoutStatus(true);
                    }
                }
            } else {
                if (mElbLogoutListener != null) {
                    mElbLogoutListener.handleLogoutStatus(true);
                }
            }
        }

        @Override
        public void onError(final Throwable e) {
            e.printStackTrace();
            Log.d(TAG, "LDO ERR");
            if (mElbLogoutListener != null) {
                mElbLogoutListener.handleLogoutStatus(true);
            }
        }
    };

    private void logoutGetSerialNumber(final String deviceId) {
        final Processor<String> processor = new Processor<>();
        final GetDeviceOperation serialNumOperation = new GetDeviceOperation(mContext, deviceId);
        processor.performOperation(Processor.getId(), serialNumOperation, mLogoutSerialObserver);
    }

    private Observer<String> mLogoutSerialObserver = new SimpleObserver<String>() {
        @Override
        public void onNext(String response) {
            Log.d(TAG, "LSO NEXT");
            // On this path an empty or invalid serial releases the logout at once instead of being
            // ignored.
            if (!StringUtils.isEmpty(response) && !response.equals(INVALID_SERIAL_NUMBER)) {
                logoutProcessSerialNumber(response);
            } else {
                if (mElbLogoutListener != null) {
                    mElbLogoutListener.handleLogoutStatus(true);
                }
            }
        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
            Log.d(TAG, "LSO ERR");
            if (mElbLogoutListener != null) {
                mElbLogoutListener.handleLogoutStatus(true);
            }
        }
    };


    /**
     * Basic method used to determine how we should handle an elb device when they attempt to logout
     * of the driver app.
     *
     * @param serialNumber the serial number we're wishing to process
     */
    private void logoutProcessSerialNumber(final String serialNumber) {
        Log.d(TAG, "logoutProcessSerialNumber");
        // A device without an ELB serial has no odometer log to wait for, so the logout proceeds
        // right away.
        if (!isElbSerialNumber(serialNumber)) {
            Log.d(TAG, "(logout)serialNumber not ELB valid: " + serialNumber);
            if (mElbLogoutListener != null) {
                mElbLogoutListener.handleLogoutStatus(true);
            }
        } else {
            Log.d(TAG, "elb logout attempt");
            // Set before the checks, so when no log has been submitted yet the result comes later
            // from mLocationSetObserver, after an odometer reading and location update succeed.
            mIsTryingToLogout = true;
            // elb logout
            if (mElbLogoutListener != null) {
                if (mHasSubmittedLogoutLog) {
                    Log.d(TAG, "elb logout - already submitted log");
                    mElbLogoutListener.handleLogoutStatus(true);
                } else {
                    Log.d(TAG, "elb logout - waiting for logout");
                }
            }
        }
    }
}
