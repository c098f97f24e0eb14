/*
 * Reads the cached DOT data and violation timers from Chest storage, chooses the text the
 * violations notification should show, and hands that text to HOSForegroundService.
 * processDOTViolations is the entry point: missing data or a NEW_USER status gives the syncing
 * label, OFF, SB and PC show only the status name, and any other status goes through
 * processUserAvailability. That path always refreshes the timer text and raises violation alerts
 * through the shared HOSManager only when the model's warning hash changes. The previous hash
 * lives on the singleton, so change detection relies on callers reusing getInstance.
 */
package com.vellaria.transflonowplus.eld;

import android.content.Context;
import android.content.Intent;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.eld.ELDContract.HOSManager;
import com.vellaria.transflonowplus.eld.geotab.GeotabManager;
import com.vellaria.transflonowplus.eld.geotab.model.UserAvailabilityModel;
import com.vellaria.transflonowplus.processor.json.JsonHandler;
import com.vellaria.transflonowplus.services.foreground.HOSForegroundService;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.util.StringUtils;
import com.vellaria.transflonowplus.v2.model.eld.dot.DOTData;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class ELDViolationsHelper {

    private static final String TAG = "HOSForeground_ViolationsHelper";

    private HOSManager mHOSManager;
    /**
     * Warning hash of the last processed model; null until the first model arrives, then kept for
     * the singleton's lifetime so that each call compares against the previous one.
     */
    private String mViolationsHash;
    private Context appContext;

    private static ELDViolationsHelper sInstance;

    /**
     * Lazily creates the single instance, storing only the application context so a passed
     * Activity is never retained.
     */
    public static ELDViolationsHelper getInstance(Context applicationContext) {
        if (sInstance == null) {
            sInstance = new ELDViolationsHelper(applicationContext.getApplicationContext());
        }

        return sInstance;
    }

    private ELDViolationsHelper(Context applicationContext) {
        mHOSManager = GeotabManager.getInstance(applicationContext);
        appContext = applicationContext;
    }

    /**
     * Example: cached DOT data with duty status 3 (D) is neither NEW_USER nor OFF/SB/PC, so the
     * violation timers are read and processed; status 0 (OFF) would only show "OFF DUTY".
     */
    public void processDOTViolations() {
        String jsonDotData = Chest.getString("dotDataJsonTag");

        if (StringUtils.isEmpty(jsonDotData)) {
            // we don't have enough info - grab new info
            notifySyncMessage();
        } else {
            JsonHandler<DOTData> dotDataJsonHandler = new JsonHandler<>();
            DOTData dotData = dotDataJsonHandler.fromJsonString(jsonDotData, DOTData.class);

            @SuppressWarnings("WrongConstant")
            int dutyStatus = dotData.getDutyStatus();

            if (dutyStatus == HOSManager.NEW_USER) {
                // no logs yet
                notifySyncMessage();
            } else if (dutyStatus == HOSManager.OFF
                    || dutyStatus == HOSManager.SB
                    || dutyStatus == HOSManager.PC) {
                // off, sb, or PC - no violations possible
                updateNotification(mHOSManager.getStatusName(dutyStatus));
            } else {
                // get violations and display
                String jsonViolations = Chest.getString("violationTimersTag");

                if (StringUtils.isEmpty(jsonViolations)) {
                    notifySyncMessage();
                } else {
                    JsonHandler<UserAvailabilityModel> userAvailabilityJsonHandler = new JsonHandler<>();
                    UserAvailabilityModel model = userAvailabilityJsonHandler.fromJsonString(jsonViolations, UserAvailabilityModel.class);

                    processUserAvailability(model, dutyStatus);
                }
            }
        }
    }

    /**
     * Null models, for example from unparsable timer JSON, fall back to the syncing label instead
     * of a timer.
     */
    private void processUserAvailability(UserAvailabilityModel model, @SuppressWarnings("WrongConstant") int dutyStatus) {
        if (model == null) {
            notifySyncMessage();
        } else {

            /*
                Need to detect new violations.
                To detect new violations we will first hash the grid info using (30 warning threshold and 2 minute time warning threshold)
                and get a string.
                Then we will compare that string with any new hash generated.
                If no differences, no new violations.
                If differences then there are new violations.
             */
            if (mViolationsHash == null) {
                // The first model seeds the stored hash, so its own warnings are treated as
                // already known and raise no alert on the first pass.
                mViolationsHash = model.getWarningHash(30, 2);
                Log.d(TAG, "--first hash: " + mViolationsHash);
            }

            // current date time
            Date current = Calendar.getInstance().getTime();
            // The model's time is set to now before both the current hash and the timer text are
            // computed from it.
            model.setDateTime(current);

            // get current hash
            String currentHash = model.getWarningHash(30, 2);
            Log.d(TAG, "--currentHash: " + currentHash);

            // update notification timer always
            updateNotificationTimer(model, dutyStatus);

            // Equal hashes mean the warning set for the 30 and 2 thresholds is unchanged, so
            // nothing beyond the timer is updated.
            if (currentHash.equals(mViolationsHash)) {
                Log.d(TAG, "no new violations");
            } else {
                mViolationsHash = currentHash;
                Log.d(TAG, "new violations detected");
                // update user availability with any violations on the grid
                HashMap<String, Integer> violationsHashMap = model.getWarningsFor(30, 2);

                // The new hash is stored even when the map is empty, so a later return to the same
                // warnings is again seen as a change.
                if (violationsHashMap.size() != 0) {
                    // show notifications
                    Log.d(TAG, "showing warning");
                    mHOSManager.buildViolationWarningNotification(violationsHashMap);
                }
            }

        }
    }

    private void notifySyncMessage() {
        Log.d(TAG, "notify sync status - eld violations");
        String text = appContext.getString(R.string.notification_label_syncing);
        updateNotification(text);
    }

    /**
     * Example: if getLowestAvailability returns "X" and the status is 3, the notification reads "X
     * - DRIVING".
     */
    private void updateNotificationTimer(UserAvailabilityModel model, @SuppressWarnings("WrongConstant") int dutyStatus) {
        Log.d(TAG, "updating timer on notification");
        String text;

        String status = mHOSManager.getStatusName(dutyStatus);
        String timer = model.getLowestAvailability();

        text = timer + " - " + status;

        updateNotification(text);
    }

    /**
     * Sends the text as the "resId" extra with target "VIOLATIONS" to the foreground service's
     * "updateNotification" action; the service owns the actual notification.
     */
    private void updateNotification(String text) {
        Log.d(TAG, "update notification with text: " + text);
        Intent foregroundServiceIntent = new Intent(appContext, HOSForegroundService.class);
        foregroundServiceIntent.setAction("updateNotification");
        foregroundServiceIntent.putExtra("resId", text);
        foregroundServiceIntent.putExtra("notificationTarget", "VIOLATIONS");
        appContext.startService(foregroundServiceIntent);
    }
}
