/*
 * Implements HOSManager on top of asynchronous operations: each session, duty status or logout
 * request gets an ID from Processor.getId, runs in a Processor and reports to an rx Observer. The
 * current session is held in the static sSession together with the time it was stored. It counts
 * as usable only while GeotabOperation.isExpired rejects it and it was stored within the last
 * hour. cacheSession is the sole place that stamps that time and persists database and path to
 * Chest, which loginUser later reuses. Web app URLs are built from the session and saved
 * navigation, status codes are mapped to keys and display names, and notifications go through
 * NotificationAlertHelper.
 */
package com.vellaria.transflonowplus.eld.geotab;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.eld.ELDContract;
import com.vellaria.transflonowplus.eld.geotab.model.ELDSessionData;
import com.vellaria.transflonowplus.eld.geotab.model.UserAvailabilityModel;
import com.vellaria.transflonowplus.eld.geotab.model.dutystatus.DutyStatusModel;
import com.vellaria.transflonowplus.eld.geotab.operations.GeotabOperation;
import com.vellaria.transflonowplus.eld.geotab.operations.GetPreviousDutyStatusLogOperation;
import com.vellaria.transflonowplus.eld.geotab.operations.GetUserSessionOperation;
import com.vellaria.transflonowplus.eld.geotab.operations.RemoveUserSessionOperation;
import com.vellaria.transflonowplus.eld.geotab.ui.GTWebActivity;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.Processor;
import com.vellaria.transflonowplus.processor.json.JsonHandler;
import com.vellaria.transflonowplus.services.foreground.HOSForegroundService;
import com.vellaria.transflonowplus.util.BehaviorHelper;
import com.vellaria.transflonowplus.util.FileBasedCacheHelper;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.util.StringUtils;
import com.vellaria.transflonowplus.util.notifications.NotificationAlertHelper;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import rx.Observer;

public class GeotabManager implements ELDContract.HOSManager {

    private static final String GTATAG = "GEOTAB_ANALYSIS_GT_MANA";
    public final static String GEOTAB_PREVIOUS_DATABASE_NAME_KEY = "geotab:previous:database:name";
    public final static String GEOTAB_PREVIOUS_SERVER_PATH_KEY = "geotab:previous:server:path";

    public final static String GEOTAB_REFRESH_WEBAPP = "geotab:refresh:webapp";
    public final static String GEOTAB_REFRESH_WEBAPP_ACTION = "geotab:refresh:webapp_action";
    public final static String GEOTAB_REFRESH_SESSION = "geotab:refresh:session";

    /**
     * Format template with four %s slots filled in order with host, database, user name and
     * session ID.
     */
    public static final String REFRESH_URL = "https://%s/drive/#login,(credentials:(database:'%s',userName:'%s',sessionId:'%s'),nextPage:'ui/hos/main',next:'ui/hos/main')";

    /**
     * All session and status notifications share this ID, so each replaces the previous one;
     * violation alerts use IDs counted up from WARNING_NOTIFICATION_ID instead.
     */
    private static final int ELD_NOTIFICATION_ID = 3456;
    private static final int WARNING_NOTIFICATION_ID = 3457;

    private static GeotabManager sInstance;
    private final Context mContext;

    private final Calendar mCalendar;
    private Processor<DutyStatusModel> dutyStatusProcessor;
    private Processor<String> mApiProcessor;
    private Processor<ELDSessionData> mLoginProcessor;
    private Processor<UserAvailabilityModel> mUserAvailabilityProcessor;
    /**
     * Static, so the session and its age are shared by every instance, including ones made through
     * the public constructor.
     */
    private static ELDSessionData sSession = null;
    /**
     * Time sSession was last stored by cacheSession; compared against a one-hour window in
     * isNotExpiredSessionOnMemory.
     */
    private static Date sCacheAge = new Date();

    private static String sNavigationHistory = null;

    /**
     * Constructor.
     * @param context Application context.
     */
    public GeotabManager(Context context) {
        mContext = context;
        mApiProcessor = new Processor<>();
        mLoginProcessor = new Processor<>();
        dutyStatusProcessor = new Processor<>();
        mUserAvailabilityProcessor = new Processor<>();
        mCalendar = Calendar.getInstance();
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public long getUserPreviousLog(Observer<DutyStatusModel> observer) {
        long operationId = Processor.getId();

        // The operation's result is delivered to the observer; the returned ID identifies the
        // operation in dutyStatusProcessor.
        dutyStatusProcessor.performOperation(operationId, new GetPreviousDutyStatusLogOperation(mContext, false, null), observer);

        return operationId;
    }

    /**
     * Gets the current user session kept in memory if it is still valid,
     * otherwise loads the cached session.
     */
    @Override
    public long getUserActiveSessionAsync(Observer<ELDSessionData> observer) {
        long operationId = Processor.getId();

        // With a null observer even a fresh in-memory session goes through the cache-only
        // operation; otherwise the observer is answered synchronously, and the returned ID then
        // belongs to no running operation.
        if (isNotExpiredSessionOnMemory(sSession) && observer != null) {
            observer.onNext(sSession);
        } else {
            mLoginProcessor.performOperation(operationId, new GetUserSessionOperation(mContext, "cache_only", null, null, null, null), observer);
        }
        return operationId;
    }

    /**
     * <b>!!This method should be called In background thread only!!</b>
     * <p></p>
     * The current active user session will be returned, but if there is not
     * cached, null will be returned.
     *
     * @return Returns the current active user session or NULL
     */
    @Override
    @WorkerThread
    public ELDSessionData getUserActiveSession() {
        if (isNotExpiredSessionOnMemory(sSession)) {
            return sSession;
        }

        try {
            // Loads the persisted session on the calling thread; a found session is cached and
            // timestamped, and none clears the in-memory copy, so the returned sSession reflects
            // what was found.
            ELDSessionData session = new GetUserSessionOperation(mContext).getPersisted();

            if (session != null) {
                cacheSession(session);
            } else {
                clearSessionCache();
            }

            return sSession;
        } catch (JustThrowable e) {
            // ignore
        }

        return null;
    }

    /**
     * Clear the cached user session
     */
    @Override
    public void clearSessionCache() {
        cacheSession(null);
    }

    /**
     * Logs the user in against the Geotab cloud, unless a valid
     * session is still kept in memory.
     *
     * @param username the username of the user
     * @param password of user
     * @return the operation id
     */
    public long loginUser(String username, String password, Observer<ELDSessionData> observer) {
        long operationId = Processor.getId();

        if (isNotExpiredSessionOnMemory(sSession) && observer != null) {
            observer.onNext(sSession);
        } else {
            // Server path and database come from Chest, stored by the last cacheSession, so a
            // returning user logs in against the same database.
            mLoginProcessor.performOperation(operationId,
                    new GetUserSessionOperation(
                            mContext,
                            "cloud_only",
                            username,
                            password,
                            Chest.getString(GEOTAB_PREVIOUS_SERVER_PATH_KEY),
                            Chest.getString(GEOTAB_PREVIOUS_DATABASE_NAME_KEY)),
                    observer);
        }

        return operationId;
    }

    /**
     * Refresh an expired session.
     *
     * @param callback  on refresh.
     */
    public void refreshUserSession(Observer<ELDSessionData> callback) {
        // Runs only for users enabled by the keep-alive setting; when nothing is cached in the
        // file cache or parsing fails, no operation is started and the callback gets nothing.
        if (shouldSessionRefresh()) {
            try {
                String data = FileBasedCacheHelper.getCache(mContext, "geotab", "auth");

                if (!TextUtils.isEmpty(data)) {
                    JsonHandler<ELDSessionData> jsonHandler = new JsonHandler<>();
                    ELDSessionData session = jsonHandler.fromJsonString(data, ELDSessionData.class);
                    // The refresh reuses the user name, path and database from the file cache but
                    // the password from registration info.
                    final String password = Chest.getString(Chest.RegistrationInfo.GT_PASSWORD);
                    mLoginProcessor.performOperation(Processor.getId(),
                            new GetUserSessionOperation(mContext,
                                    "cloud_only",
                                    session.getUserName(),
                                    password,
                                    session.getPath(),
                                    session.getDatabase()),
                            callback);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Removes the user session, stops the violations tracking
     * and removes the ELD notification.
     *
     * @param observer The observer subscribed to the operation
     * @return the operation id
     */
    @Override
    public long logoutUser(Observer<String> observer) {
        long operationId = Processor.getId();

        // Clears the in-memory session directly rather than through cacheSession, so the stored
        // database and path stay in Chest for the next login.
        sSession = null;
        mApiProcessor.performOperation(operationId, new RemoveUserSessionOperation(mContext), observer);

        Intent foregroundServiceIntent = new Intent(mContext, HOSForegroundService.class);
        // Asks the foreground service to stop violation tracking before the ELD notification is
        // removed.
        foregroundServiceIntent.setAction("stopViolations");
        mContext.startService(foregroundServiceIntent);

        // remove eld notification
        removeELDNotification();

        return operationId;
    }

    /**
     * Removes the listener on this operation.
     *
     * @param operationId the id of the operation to remove the listener from
     */
    public void removeListener(long operationId) {
        // Unsubscribes only from mApiProcessor, the processor that runs logoutUser.
        mApiProcessor.unsubscribe(operationId);
    }

    public synchronized void saveNavigationHistory(String navigationHistory) {
        GeotabManager.sNavigationHistory = navigationHistory;
    }

    public synchronized String getNavigationHistory() {
        return GeotabManager.sNavigationHistory;
    }

    public String getBaseLoginUrl() {
        if (sSession == null) {
            return null;
        }

        // The URL is built from the session's path after a substring replacement, plus its
        // database, user name and session ID, substituted into the placeholders of the configured
        // template.
        String path = sSession.getPath().replace("geotab", "sampleeld");

        String url = BehaviorHelper.getGeoTabWebUrl();

        return url.replace("<path>", path)
                .replace("<database>", sSession.getDatabase())
                .replace("<username>", sSession.getUserName())
                .replace("<sessionId>", sSession.getSessionId());
    }

    /**
     * Caches the given session first, so a null session clears sSession and getBaseLoginUrl then
     * returns null.
     */
    public String getWebUrl(ELDSessionData session, boolean fromCache) {
        cacheSession(session);

        Log.d(GTATAG, "navHis: " + sNavigationHistory);

        if (fromCache && !TextUtils.isEmpty(sNavigationHistory)) {
            Log.d(GTATAG, "cached url load attempt: " + sNavigationHistory);

            // Saved navigation is reused only when it is not a login route; otherwise the stored
            // preference URL and finally a freshly built login URL are tried in that order.
            if (!sNavigationHistory.contains("#login")) {
                return sNavigationHistory;
            }
        }

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(mContext);
        String url = settings.getString("gt_cachedUrl", "");

        Log.d(GTATAG, "load this one: " + url);

        if (StringUtils.isEmpty(url)) {
            Log.d(GTATAG, "building initial login url");
            url = getBaseLoginUrl();
        }

        return url;
    }

    //region HOS Status
    @SuppressLint("SwitchIntDef")
    @Override
    public String getStatusKey(@HOSStatus int code) {
        // Only OFF, ON, D and SB have keys; every other code returns an empty string.
        switch (code) {
            case OFF:
                return "OFF";
            case ON:
                return "ON";
            case D:
                return "D";
            case SB:
                return "SB";
        }

        return "";
    }

    @Override
    public int getELDStatus(String status) {
        // Inverse of the provider's status keys; any unrecognized key becomes 7 (OTHERS), and no
        // key yields YM or WT.
        switch (status) {
            case "OFF":
                return 0;
            case "ON":
                return 1;
            case "SB":
                return 2;
            case "D":
                return 3;
            case "Exemption16H":
                return 4;
            case "AdverseWeather":
                return 5;
            case "Connected":
                return 6;
            case "PC":
                return 8;
            default:
                return 7;
        }
    }

    @SuppressLint("SwitchIntDef")
    @Override
    public String getStatusName(@HOSStatus int code) {
        // Codes other than OFF, ON, SB, D, PC and YM return an empty string, which
        // ELDViolationsHelper would then show as the status text.
        switch (code) {
            case OFF:
                return "OFF DUTY";
            case ON:
                return "ON DUTY";
            case SB:
                return "SB";
            case D:
                return "DRIVING";
            case PC:
                return "Personal Conveyance";
            case YM:
                return "Yard Move";
        }

        return "";
    }
    //endregion

    /**
     * Builds a session warning notification
     */
    @Override
    public void buildSessionWarningNotification() {
        buildNotification(mContext.getString(R.string.eld_notification_sesstion_warning_title),
                mContext.getString(R.string.eld_notification_sesstion_warning_text), true);
    }

    /**
     * Remove the notification
     */
    @Override
    public void removeELDNotification() {
        NotificationAlertHelper.removeNotification(mContext, ELD_NOTIFICATION_ID);
    }

    /**
     * Builds a status changed notification
     */
    @Override
    public void buildStatusChangeNotification(@HOSStatus int newStatus) {
        buildNotification(mContext.getString(R.string.eld_notification_status_change_title),
                mContext.getString(R.string.eld_notification_status_change_text, getStatusName(newStatus)), false);
    }

    /**
     * Build violation warning notifications
     */
    @Override
    public void buildViolationWarningNotification(HashMap<String, Integer> warningsHashMap) {
        Intent intent = GTWebActivity.getComponentIntent(mContext);
        // Request code 0 with FLAG_UPDATE_CURRENT means every alert shares one PendingIntent that
        // opens the web activity.
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        int nextId = 0;

        // Each entry gets its own ID counting up from WARNING_NOTIFICATION_ID + 1; with two
        // warnings the IDs are 3458 and 3459. HashMap order is unspecified, so which warning gets
        // which ID can vary.
        for (String key : warningsHashMap.keySet()) {
            Integer time = warningsHashMap.get(key);
            // The plural form is chosen by the minutes value, which is also formatted into the
            // message together with the warning key.
            String message = mContext.getResources().getQuantityString(R.plurals.hos_warnings_alert, time, key, time);
            nextId += 1;
            NotificationAlertHelper.showNotification(mContext, WARNING_NOTIFICATION_ID + nextId, "HOS Alert", message, pendingIntent, true);
        }
    }

    //region private helpers
    private void buildNotification(String title, String message, boolean important) {
        Intent intent = GTWebActivity.getComponentIntent(mContext);
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationAlertHelper.showNotification(mContext, ELD_NOTIFICATION_ID, title, message, pendingIntent, important);
    }

    private boolean isNotExpiredSessionOnMemory(ELDSessionData sessionToCheckExpiration) {
        // Reuses the shared calendar to get now minus one hour; for example at 10:30 a session
        // cached at 09:45 is fresh, one cached at 09:15 is not.
        mCalendar.setTimeInMillis(System.currentTimeMillis());
        mCalendar.add(Calendar.HOUR, -1);

        return !GeotabOperation.isExpired(sessionToCheckExpiration) && sCacheAge.after(mCalendar.getTime());
    }

    /**
     * Should session refresh.
     *
     * @return true, if successful
     */
    private boolean shouldSessionRefresh() {
        boolean result;
        // Keep-alive setting: empty disables refresh, "all" in any case enables it for everyone,
        // and any other value is searched for the active recipient's ID, which also requires a
        // confirmed email.
        final String keepAlive = BehaviorHelper.getHOSKeepAlive();

        if (TextUtils.isEmpty(keepAlive)) {
            result = false;
        } else if (keepAlive.equalsIgnoreCase("all")) {
            result = true;
        } else if (!Chest.RegistrationInfo.isEmailConfirmed()) {
            result = false;
        } else {
            RecipientHelper recipientHelper = Chest.getRecipientActived(mContext);

            if (recipientHelper != null) {
                String recId = recipientHelper.getRecipientId();
                // Plain substring test, e.g. setting "R1,R7" with recipient ID "R7" is true.
                result = keepAlive.contains(recId);
            } else {
                result = false;
            }
        }

        return result;
    }

    /**
     * Passing null clears only the in-memory session; the cache age and the Chest database and
     * path keep their last values.
     */
    public synchronized void cacheSession(ELDSessionData session) {
        sSession = session;

        if (sSession != null) {
            sCacheAge = new Date();
            Chest.putString(GEOTAB_PREVIOUS_DATABASE_NAME_KEY, sSession.getDatabase());
            Chest.putString(GEOTAB_PREVIOUS_SERVER_PATH_KEY, sSession.getPath());
        }
    }

    /**
     * Singleton Instance.
     *
     * @param context the context.
     * @return the instance.
     */
    public static GeotabManager getInstance(Context context) {
        // Lazily creates the shared instance; later calls ignore their context argument.
        if (sInstance == null) {
            sInstance = new GeotabManager(context);
        }

        return sInstance;
    }
    //endregion
}
